/*
 * Binds a container and the left and right text views inside it from a view the caller supplies;
 * bindViews must run before the fields are used.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TripleTextHolder {
    public LinearLayout container;
    public TextView leftText;
    public TextView rightText;
    
    /**
     * 绑定视图到成员view元素变量
     * @param view
     */
    public void bindViews(View view){
        this.container = (LinearLayout)view.findViewById(R.id.container);
        // Both texts are searched within the container, so it has to resolve first.
        this.leftText = (TextView)this.container.findViewById(R.id.left_text);
        this.rightText = (TextView)this.container.findViewById(R.id.right_text);
    }
}
