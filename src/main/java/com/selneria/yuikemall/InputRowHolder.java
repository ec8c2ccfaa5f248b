/*
 * Holds the views of a row with a name, six images, a text input and two texts, all found from an
 * already inflated view. There is no create method here, so the caller inflates the layout and
 * calls bindViews itself, and nothing here sets a tag.
 */
package com.selneria.yuikemall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selneria.yuikemall.control.YkLinearLayout;
import com.selneria.yuikemall.control.YkRelativeLayout;
import com.selneria.yuikemall.control.YkTextView;

public final class InputRowHolder {
    public YkRelativeLayout root;
    public YkLinearLayout body;
    public TextView nameText;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;
    public ImageView fifthImage;
    public ImageView sixthImage;
    public EditText input;
    public YkTextView text1;
    public YkTextView text2;

    public void bindViews(View view) {
        root = (YkRelativeLayout) view.findViewById(R.id.person_root);
        body = (YkLinearLayout) root.findViewById(R.id.person_content);
        // nameText is taken from the id personEditBtn and cast to TextView, so a Button there
        // would also pass, since Button extends TextView.
        nameText = (TextView) body.findViewById(R.id.personEditBtn);
        firstImage = (ImageView) body.findViewById(R.id.person_img1);
        secondImage = (ImageView) body.findViewById(R.id.person_img2);
        thirdImage = (ImageView) body.findViewById(R.id.person_img3);
        fourthImage = (ImageView) body.findViewById(R.id.person_img4);
        fifthImage = (ImageView) body.findViewById(R.id.person_img5);
        sixthImage = (ImageView) body.findViewById(R.id.person_img6);
        input = (EditText) body.findViewById(R.id.person_input);
        // text1 and text2 use ids named after the first image but are searched across the whole
        // body, not inside that image.
        text1 = (YkTextView) body.findViewById(R.id.person_img1_txv1);
        text2 = (YkTextView) body.findViewById(R.id.person_img1_txv2);
    }
}
