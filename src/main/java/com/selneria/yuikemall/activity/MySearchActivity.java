/*
 * Hosts the search screen and switches between two fragments in R.id.fragment_container: a keyword
 * suggestion page, added in onCreate, and a result page, added on the first search. The text
 * field, clear icon and search label feed onClick, onEditorAction and afterTextChanged, which lead
 * to search or showSuggestions. atSearchHome records which fragment is showing, so the back key
 * returns from results to suggestions before it leaves the activity. search and showSuggestions
 * rely on searchViews and suggestionFragment, which onCreate sets first.
 */
package com.selneria.yuikemall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selneria.yuikemall.R;
import com.selneria.yuikemall.SearchBarHolder3;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.model.Keyword;
import com.selneria.yuikemall.util.KeyboardHelper;

import java.util.ArrayList;

public class MySearchActivity extends BaseFragmentActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private SearchBarHolder3 searchViews = null;
    /**
     * True while the suggestion page is the visible one. search sets it to false, showSuggestions
     * sets it back, and onKeyDown reads it.
     */
    private boolean atSearchHome = true;

    private MySearchFragment suggestionFragment = null;
    /**
     * Null until the first search, or until onCreate finds a restored instance by its tag.
     * showSuggestions does nothing while it is null.
     */
    private MySearchFragmentk resultFragment = null;

    /**
     * Sets the field's hint to the title of each keyword flagged as default. If several are
     * flagged, the last one in list order wins. The suggestion fragment calls this after the hot
     * keywords load.
     */
    public void applyHotWordHints(final ArrayList<Keyword> hotKeywords) {
        for (final Keyword k : hotKeywords) {
            if (k.getIsDefault()) {
                this.searchViews.searchField.setHint(k.getTitle());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clear icon: empties the field, which also hides the icon through afterTextChanged, and
        // returns to the suggestion page.
        if (v == this.searchViews.clearIcon) {
            this.searchViews.searchField.setText(null);
            showSuggestions();
        } else if (v == this.searchViews.searchLabel) {
            String search = this.searchViews.searchField.getText().toString();
            // An empty field falls back to the hint, so submitting with no input searches the
            // default hot word that applyHotWordHints set.
            if (TextUtils.isEmpty(search) && this.searchViews.searchField.getHint() != null) {
                search = this.searchViews.searchField.getHint().toString();
            }
            // With neither text nor hint, the input row shakes and no search starts.
            if (TextUtils.isEmpty(search)) {
                Animation shakeAniamtion = AnimationUtils.loadAnimation(this, R.anim.shake);
                searchViews.inputRow.startAnimation(shakeAniamtion);
            } else {
                search(search);
            }
        }
    }

    public void showSuggestions() {
        // Before the first search there is no result fragment to hide, so the suggestion page is
        // already the only one shown.
        if (resultFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ftx = fm.beginTransaction();
            ftx.hide(this.resultFragment);
            ftx.show(this.suggestionFragment);
            ftx.commit();
            // Runs the transaction now, so the switch is done before atSearchHome changes and
            // before later calls use the fragments.
            fm.executePendingTransactions();
            atSearchHome = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // From the result page, back returns to suggestions and consumes the key.
                // Otherwise control falls through to default and the superclass handles the key.
                if (!this.atSearchHome) {
                    showSuggestions();
                    consumed = true;
                    break;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    public void search(final String search) {
        // Records the keyword in history and lets the suggestion fragment reload its history list
        // before the view switches.
        SearchKeywordHistory.addSearchKeyword(search);
        this.suggestionFragment.onSearchSubmitted(search);

        // The result fragment is created and added at most once. It is tagged with its class name
        // so that onCreate can find it again after recreation.
        if (resultFragment == null) {
            this.resultFragment = (MySearchFragmentk) Fragment.instantiate(this, MySearchFragmentk.class.getName(), null);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ftx = fm.beginTransaction();
            ftx.add(R.id.fragment_container, resultFragment, MySearchFragmentk.class.getName());
            ftx.commit();
            fm.executePendingTransactions();
        }

        searchViews.searchField.setText(search);
        try {
            // Moves the cursor to the end of the new text. setSelection is called only for
            // Spannable text, and any exception here is ignored so the search still goes ahead.
            CharSequence text = searchViews.searchField.getText();
            if (text != null && text instanceof Spannable)
                searchViews.searchField.setSelection(text.length());
        } catch (Exception e) {
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ftx = fm.beginTransaction();
        ftx.hide(this.suggestionFragment);
        ftx.show(this.resultFragment);
        ftx.commit();
        fm.executePendingTransactions();
        this.atSearchHome = false;

        // By this point the result fragment is added and its transaction has run, so searchKeyword
        // can use its views.
        this.resultFragment.searchKeyword(search);
        KeyboardHelper.hideSoftInput(this.searchViews.searchField, this);
    }

    private void bindListeners() {
        this.searchViews.clearIcon.setOnClickListener(this);
        // The icon starts hidden; afterTextChanged shows it once the field has text.
        this.searchViews.clearIcon.setVisibility(View.INVISIBLE);
        this.searchViews.searchField.setOnEditorActionListener(this);
        this.searchViews.searchField.addTextChangedListener(this);
        this.searchViews.searchLabel.setOnClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean consumed = false;

        // A null event, as with an editor action that has no key event, returns false, so the
        // editor's own handling applies.
        if (event != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                    int keyAction = event.getAction();
                    // Enter is consumed on both down and up, but the search runs only on
                    // ACTION_UP, so one key press starts one search.
                    if (keyAction == KeyEvent.ACTION_UP) {
                        onClick(searchViews.searchLabel);
                    }
                    consumed = true;
            }
        }

        return consumed;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon is visible and has its listener only while the field has text; emptying
        // the field removes both.
        if (TextUtils.isEmpty(searchViews.searchField.getText().toString())) {
            this.searchViews.clearIcon.setVisibility(View.INVISIBLE);
            this.searchViews.clearIcon.setOnClickListener(null);
        } else {
            this.searchViews.clearIcon.setVisibility(View.VISIBLE);
            this.searchViews.clearIcon.setOnClickListener(this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activcity_my_search);

        this.searchViews = new SearchBarHolder3();
        this.searchViews.bindViews(findViewById(android.R.id.content));
        // The search icon is reused as a back button that finishes the activity.
        this.searchViews.searchIcon.setImageResource(R.drawable.icon_back_hei);
        this.searchViews.searchIcon.setOnClickListener(finishClickListener);

        bindListeners();

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores both fragments. Looking them up by
        // class-name tag keeps them from being added a second time.
        this.suggestionFragment = (MySearchFragment) fm.findFragmentByTag(MySearchFragment.class.getName());
        this.resultFragment = (MySearchFragmentk) fm.findFragmentByTag(MySearchFragmentk.class.getName());
        if (this.suggestionFragment == null) {
            this.suggestionFragment = (MySearchFragment) Fragment.instantiate(this, MySearchFragment.class.getName(), null);

            FragmentTransaction ftx = fm.beginTransaction();
            ftx.add(R.id.fragment_container, suggestionFragment, MySearchFragment.class.getName());
            ftx.commit();
            fm.executePendingTransactions();
        }
        // The activity starts on the suggestion view; restored fragments come back unhidden.
        this.atSearchHome = true;
        // If a result fragment was restored, this hides it so only the suggestion page shows. With
        // none, the call does nothing.
        showSuggestions();
    }
}
