/*
 * Hosts the activity list for one category passed in the intent under "activitycate": it binds the
 * title bar, then hands the same category to an ActivitylistFragment through its argument bundle
 * and adds that fragment to the content container.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selneria.yuikemall.ProductCardHolder;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.model.ActivityCategory;

/**
 * A secondary activity for single activity category.
 */
public class ActivitylistActivity extends BaseFragmentActivity {
    private ActivityCategory category = null;
    private ProductCardHolder holder = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activitylist_view);

        holder = new ProductCardHolder();
        holder.bindViews(this.findViewById(android.R.id.content));

        // if category is null, finish self.
        category = (ActivityCategory) getIntent().getSerializableExtra("activitycate");
        // Without a category nothing else is set up; the activity finishes before the title or the
        // fragment is touched.
        if(category == null){
            finish();
            return;
        }

        holder.imageOne.setImageResource(R.drawable.brnadpage_back);
        holder.imageOne.setOnClickListener(finishClickListener);
        holder.infoTitle.setText(category.getCategoryTitle());

        Bundle args = new Bundle();
        args.putSerializable("activitycate", category);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fmt = fm.beginTransaction();

        ActivitylistFragment fragview1 = (ActivitylistFragment)Fragment.instantiate(this, ActivitylistFragment.class.getName(), args);
        // After recreation the fragment manager already holds the tagged fragment, so a new copy
        // is only added when the tag is absent.
        if (fm.findFragmentByTag("yuikecontent") == null)
            fmt.add(R.id.fragment_content, fragview1, "yuikecontent");

        fmt.commit();
        // Runs the add at once, so the fragment exists when onCreate returns.
        fm.executePendingTransactions();
    }
}
