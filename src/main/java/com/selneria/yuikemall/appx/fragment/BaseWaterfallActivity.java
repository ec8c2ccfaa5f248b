/*
 * Base for screens that show a scrolling waterfall of items inside an activity. onCreate binds a
 * header holder to the content view, then wires one HomeFeedAdapter, one CellRenderer and a
 * CellMeasurer into the waterfall, and subclasses then feed items through setWallItems or
 * setWallItemsWithScale. Show, hide, pause, resume and destroy callbacks forward to the waterfall
 * to resume, pause, recycle, redraw or cancel its loading. A second strand keeps a user list with
 * an optional summary user pinned at its front; addSummary, removeSummary and setUserList keep it
 * consistent, and onMessage patches it when message 10038 or 10039 carries a user. Everything that
 * touches header needs onCreate to have run first.
 */
package com.selneria.yuikemall.appx.fragment;

import android.os.Bundle;
import android.os.Message;

import com.selneria.AppCore;
import com.selneria.yuikemall.R;
import com.selneria.yuikemall.WaterfallHeaderHolder;
import com.selneria.yuikemall.appx.BaseFragmentActivity;
import com.selneria.yuikemall.control.OnWallItemClickListener;
import com.selneria.yuikemall.control.WaterfallScrollObserver;
import com.selneria.yuikemall.control.ViewTracker;
import com.selneria.yuikemall.control.WaterfallItem;
import com.selneria.yuikemall.control.WaterfallRenderer;
import com.selneria.yuikemall.control.WaterfallScrollView;
import com.selneria.yuikemall.control.EvenColumnHeights;
import com.selneria.yuikemall.control.ItemControl;
import com.selneria.yuikemall.control.crouton.CroutonView;
import com.selneria.yuikemall.model.DisplayScale;
import com.selneria.yuikemall.model.UserInfo;
import com.selneria.yuikemall.model.UserList;

import java.util.ArrayList;

public abstract class BaseWaterfallActivity extends BaseFragmentActivity implements WaterfallScrollObserver, OnWallItemClickListener {

    /**
     * One seventy-second of the screen width in whole pixels, fixed when the class initialises; a
     * 1080-pixel screen gives 15.
     */
    protected static final int UNIT = (AppCore.getScreenWidth() / 72);

    /**
     * Created in onCreate; every method here that dereferences it needs onCreate to have run
     * first.
     */
    protected WaterfallHeaderHolder header = null;

    protected WaterfallScrollView getWaterfallScrollView() { return header.scrollView; }

    protected CroutonView croutonView = null;

    @Override
    public void onShow() {
        super.onShow();
        header.waterfall.resumeLoading();
    }

    @Override
    public void onHide() {
        super.onHide();
        header.waterfall.pauseLoading();
    }

    protected abstract int getLayoutId();

    protected ViewTracker viewTracker = null;
    protected WaterfallRenderer renderer = null;
    protected HomeFeedAdapter adapter = null;

    /**
     * Adds items to the section without clearing it, using the tracker and renderer from onCreate,
     * then refreshes the scroll content; a null list does nothing.
     */
    protected void setWallItems(int section, ArrayList<WaterfallItem> items){
        if(items!=null){
            header.waterfall.appendWall(section, items, viewTracker, renderer);
            header.scrollView.updateContent();
        }
    }

    protected ArrayList<ItemControl> getWallProducts(){
        return header.waterfall.getWallProductlist();
    }

    protected int getWallCount(){
        return header.waterfall.getWallSize();
    }

    /**
     * An optional scale goes to the adapter first, even when items is null. For a non-null list
     * the view jumps to the top and setWall is tried: when it returns false only the scroll
     * content is updated, and when it returns true the items are also appended with the tracker
     * and renderer.
     */
    protected void setWallItemsWithScale(int section, ArrayList<WaterfallItem> items, DisplayScale scale){
        if(scale!=null&&adapter!=null) {
            adapter.setDataSet(scale);
        }
        if(items!=null){
            getWaterfallScrollView().scrollTo(0, 0);
            if(!header.waterfall.setWall(section, items)) {
                header.scrollView.updateContent();
            }else{
                header.waterfall.appendWall(section, items, viewTracker, renderer);
                header.scrollView.updateContent();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());


        header = new WaterfallHeaderHolder();
        header.bindViews(findViewById(android.R.id.content));
        header.scrollView.setBackgroundResource(2131230725);


        adapter = new HomeFeedAdapter(getHostActivity(), this);
        header.waterfall.setAdapter(adapter);
        // Both divisions truncate: a 1080-pixel screen gives GAP 21, and every GAP / 2 below is
        // 10.
        final int GAP = (AppCore.getScreenWidth() / 50);
        // The section info receives the full screen width, 4, and half the gap for each of the
        // remaining four arguments.
        header.waterfall.setWaterfallv2SectionInfo(new EvenColumnHeights(AppCore.getScreenWidth(), 4, GAP / 2, GAP / 2, GAP / 2, GAP / 2));
        final CellRenderer defaultWaterfallRenderer = new CellRenderer(getHostActivity(), GAP / 2, GAP / 2);
        // One CellRenderer instance is both the renderer field and the one wrapped with the
        // adapter in the tracker, so every appendWall call receives a matched pair.
        viewTracker = new CellMeasurer(defaultWaterfallRenderer, adapter);
        renderer = defaultWaterfallRenderer;

        header.scrollView.setOnWaterfallScrollListener(this);
        header.waterfall.setParent(header.scrollView);
        header.waterfall.setOnWallItemClickListener(this);
        // Posted, so the focus flags are set only when the view's queue runs the task, after
        // onCreate has returned.
        header.waterfall.post(new Runnable() {
            @Override
            public void run() {
                header.waterfall.setFocusable(true);
                header.waterfall.setFocusableInTouchMode(true);
            }
        });

        croutonView = (com.selneria.yuikemall.control.crouton.CroutonView)findViewById(R.id.auto_hide_crouton);

        header.scrollView.setViewGotop(header.backgroundImage, 2130838431);
        header.scrollView.setView_loading();
    }


    @Override
    public void onPause() {
        super.onPause();
        if(header.waterfall!=null)header.waterfall.recycleOffscreenCells();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown: handleInvalidate with -1 and null comes first, then
        // pending loads are cancelled.
        if(header.waterfall!=null)header.waterfall.handleInvalidate(-1, null);
        if(header.waterfall!=null)header.waterfall.cancelLoads();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(header.waterfall!=null)header.waterfall.postInvalidate();

        if(croutonView!=null){

        }
    }
    /**
     * The user pinned at index 0 of userList; it outlives setUserList calls, so a replacement list
     * gets it back.
     */
    private UserInfo summary = null;
    public void onUserListChanged(UserList userlist){

    }
    /**
     * Afterwards neither the list nor its users are null: a null list becomes a new empty
     * UserList, and null users become a new empty ArrayList. A set summary is re-pinned through
     * addSummary, which first removes every entry with its id, so the new list holds it once, at
     * index 0. onUserListChanged fires only when call is true.
     */
    protected void setUserList(UserList userlist, boolean call){
        if(userlist==null){
            userlist = new UserList();
        }
        if(userlist.getUsers()==null){
            userlist.setUsers(new ArrayList<UserInfo>());
        }

        this.userList = userlist;

        if(summary!=null){
            addSummary(summary, false);
        }

        if(call){
            onUserListChanged(userList);
        }

    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch(msg.what){
            // Both message codes carry a UserInfo in obj; data is copied into the current summary
            // and into every user entry with the same id.
            case 10038:
            case 10039:
                // msg.obj must be a non-null UserInfo here. Only the relation is copied; the other
                // fields of matching users stay as they were.
                final UserInfo summary2 = (UserInfo)msg.obj;

                if(summary!=null&&summary.getId()==summary2.getId()){
                    summary.setRelation(summary2.getRelation());
                }
                if(userList!=null&&userList.getUsers()!=null){
                    for(UserInfo user:userList.getUsers()){
                        if(user.getId()==summary2.getId()){
                            user.setRelation(summary2.getRelation());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private UserList userList = null;
    /**
     * Clears summary whichever user is passed, then removes every entry whose id matches ly. The
     * loop runs backwards so a removal does not shift an unchecked entry into index i: for ids [5,
     * 7, 5] and id 5 it removes index 2, then index 0, leaving [7].
     */
    protected void removeSummary(UserInfo ly, boolean call){
        summary = null;
        if(userList!=null&&userList.getUsers()!=null){
            ArrayList<UserInfo> summarys = userList.getUsers();
            for(int i=summarys.size()-1;i>=0;--i){
                if(summarys.get(i).getId()==ly.getId()){
                    summarys.remove(i);
                }
            }
        }
        if(call){
            onUserListChanged(userList);
        }
    }
    /**
     * Earlier entries with the same id go first, so ly appears once, at index 0. If userList is
     * not set yet, only the field is stored, and the next setUserList inserts it.
     */
    protected void addSummary(UserInfo ly, boolean call){
        removeSummary(ly, false);
        summary = ly;

        if(userList!=null&&userList.getUsers()!=null){
            userList.getUsers().add(0, summary);
        }

        if(call){
            onUserListChanged(userList);
        }
    }

    // Pages that follow the scrolling override these two.
    @Override
    public void onScrolled(WaterfallScrollView panel, int scrollDistance) {
    }

    @Override
    public void onScrollIdle(WaterfallScrollView panel) {
    }

    // Copies as many elements as fit into dest.
    protected <T> T[] copyTo(ArrayList<T> src, T[] dest){
        for(int i=0;i<src.size()&&i<dest.length;++i){
            dest[i] = src.get(i);
        }
        return dest;
    }
}
