/*
 * List adapter backed by a single CoinSign. buildRows lays out a header image row, a sign status
 * row and one row for each coin rule, using row kinds 0, 1 and 2. bindItemView fills each kind
 * from signData. Callers refresh the data through setSignData, which fills the held instance in
 * place.
 */
package com.selneria.yuikemall.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selneria.yuikemall.ItemImageHolder;
import com.selneria.yuikemall.FormRowWithHintHolder;
import com.selneria.yuikemall.ProductItemHolder3;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.LoaderHost;
import com.selneria.yuikemall.appx.fragment.DataListAdapter;
import com.selneria.yuikemall.appx.fragment.ListItem;
import com.selneria.yuikemall.cache.BusinessType;
import com.selneria.yuikemall.model.CoinRule;
import com.selneria.yuikemall.model.CoinSign;
import com.selneria.yuikemall.model.MineItem;
import com.selneria.yuikemall.util.ImageHelper;

import java.util.ArrayList;

class SignAdapter extends DataListAdapter<MineItem> {
    public SignAdapter(MySignActivity activity, Context context, LoaderHost host) {
        // activity is assigned before init is called, so anything init triggers can already see
        // it.
        super(context, host, 3);
        this.activity = activity;
        init();
    }



    /**
     * Final and created eagerly, so it is never null. setSignData updates it through copyFrom
     * instead of replacing it.
     */
    private final CoinSign signData = new CoinSign();

    public void setSignData( CoinSign coinSign) {
        signData.copyFrom(coinSign);
    }



    final MySignActivity activity;


    @Override
    protected void buildRows(ArrayList<MineItem> datas, ArrayList<ListItem> rows) {
        // The header row is added even when there are no rules, and a null rule list stops right
        // after it. An empty list still gives the status row, but no rule rows and no divider.
        rows.add(new ListItem(0, signData));
        if (signData == null || signData.getRules()==null) {
            return;
        }
        rows.add(new ListItem(1, signData));
        ListItem last = null;
        for (CoinRule coinRule : signData.getRules()) {
            last = new ListItem(2,coinRule);
            rows.add(last);
        }
        // Only the last rule row gets the bottom divider flag, which bindItemView uses to show
        // actionPanel.
        if(last!=null){
            last.asBottomDivider();
        }

    }

    @Override
    protected View bindItemView(int position, int viewType, ListItem item, View convertView, ViewGroup parent) {
        if(viewType == 0){
            // The header image is loaded through displayImage from a URL that carries the
            // drawable's resource id, under the Launcher business type.
            convertView = ItemImageHolder.create(activity.layoutInflater, convertView, parent);
            ItemImageHolder dataHolder = (ItemImageHolder)convertView.getTag();
            displayImage(BusinessType.Launcher, dataHolder.image, "http://www.localimage.com/?resid="+R.drawable.yk_image_holder_bg_4x3);

        } else if(viewType == 1){
            convertView = ProductItemHolder3.create(activity.layoutInflater, convertView, parent);
            ProductItemHolder3 dataHolder = (ProductItemHolder3)convertView.getTag();
            // The signboard image shows whether the user has signed. The title shows the coin
            // amount plus the 枚 unit. The consecutive sign count is made into a string with +""
            // before setText.
            if(!signData.getIsSign()){
                dataHolder.photo.setImageResource(R.drawable.signboard);
            }else{
                dataHolder.photo.setImageResource(R.drawable.signboard_sel);
            }
            dataHolder.title.setText(signData.getYkcoinAmount()+" 枚");

            dataHolder.subtitle.setText(signData.getConSignCount()+"");
        } else if(viewType ==  2){
            convertView = FormRowWithHintHolder.create(activity.layoutInflater,convertView,parent);
            FormRowWithHintHolder dataholder = (FormRowWithHintHolder)convertView.getTag();
            // The panel is shown only on the last rule row, the one buildRows flagged.
            dataholder.actionPanel.setVisibility(item.bottomDivider ? View.VISIBLE : View.GONE);
            CoinRule coinRule = (CoinRule)item.data;

            dataholder.label.setText(coinRule.getDay()+"");
            dataholder.detail.setText(coinRule.getCoinNum()+" 枚");
        }

        return convertView;
    }


}
