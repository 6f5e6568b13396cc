/*
 * Lists the users the account follows and lets the user filter them by typing, cancel following
 * one by swiping, or pick one. Each onResume attaches a fresh adapter and an empty list, then
 * normalHttp loads the list; a pull-down reloads it. Callbacks share two lists: data holds the
 * whole reply and list holds the filtered subset. flag tells which one the adapter shows, so a row
 * position maps back to the right model. Picking a row saves that model under
 * "valetmodel"/"valet"; blue and the search filter read it back to mark it checked and move it to
 * the front of data.
 */
package com.example.tripggroup.valetbooking.vip;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.main.hm.HMMainActivity;
import com.example.tripggroup.tools.ToaskUtils;
import com.example.tripggroup.tools.newhttp.ProgressHelper;
import com.example.tripggroup.valetbooking.FragmentBase;
import com.example.tripggroup.valetbooking.OnSwipeCheckListener;
import com.example.tripggroup.valetbooking.ValetBookingUtils;
import com.example.tripggroup.valetbooking.ValetModel;
import com.example.tripggroup.valetbooking.ordinary.rule.OnResultBack;
import com.example.tripggroup.valetbooking.ordinary.rule.OnStateBack;
import com.example.tripggroup.valetbooking.vip.rule.OnVipBack;
import com.example.tripggroup1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves both as the swipe adapter's row listener and as the search box's text watcher.
 */
public class VipFragment extends FragmentBase implements OnSwipeCheckListener,
        TextWatcher {
    public static final String TAG = "VipFragment";
    @Override
    protected int getLayout() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initData() {

    }

    private PullToRefreshListView mListView;
    private EditText searchLayout;
    /**
     * Page number handed to setPage in pullUpHttp.
     */
    private int page = 1;

    @Override
    protected void initView(View view) {
        searchLayout = (EditText) view.findViewById(R.id.searchLayout);
        // The fragment itself watches the search box, so afterTextChanged refilters on every edit.
        searchLayout.addTextChangedListener(this);
        mListView = (PullToRefreshListView) view.findViewById(R.id.vipListView);
        initListView();
    }

    private void initListView() {
        // Only pull-from-start is enabled, so the gesture reaches onPullDownToRefresh alone. The
        // pull-up labels are set, but that end is not active in this mode.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setLoadingDrawable(getResources().getDrawable(R.drawable.ten));
        mListView.getLoadingLayoutProxy(true, false).setPullLabel(HMCommon.PullDownLabel);
        mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(HMCommon.RefreshingDownLabel);
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel(HMCommon.ReleaseDownLabel);
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(HMCommon.PullUpLabel);
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(HMCommon.RefreshingUpLabel);
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(HMCommon.ReleaseUpLabel);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // The reload starts first, and then the search box is emptied. Emptying it runs
                // afterTextChanged, which sets flag to "1" and hands data to the adapter
                // unfiltered.
                normalHttp(false);
                searchLayout.setText("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });
    }


//----------------------------上，下拉刷新的操作--------------------------------------

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter and a new empty data list are made on every resume, so nothing from an
        // earlier visit shows while the progress dialog waits for normalHttp.
        mAdapter = new VipSwipeAdapter(getActivity());
        data = new ArrayList<ValetModel>();
        mAdapter.setList(data);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);
        ProgressHelper.show(getActivity());
        normalHttp(false);
    }

    /**
     * Whole reply of the last load. While flag is "1" the adapter holds this same object, so
     * adding to it, clearing it or reordering it changes what the list shows.
     */
    private List<ValetModel> data;
    /**
     * Filtered subset of data, rebuilt on each search. It holds the same model objects as data, so
     * a check mark set through one list also shows through the other.
     */
    private List<ValetModel> list;
    //"1" 显示全部数据，"2" 显示搜索过滤后的数据
    private String flag = "1";

    /**
     * Empties whatever list the adapter currently holds and then requests the followed users.
     * Because the adapter shares data or list, that field is emptied too, and the screen stays
     * blank while the request runs. isFinish is true only when called from onGroupClick; once the
     * reply is shown, it brings the main screen to the front.
     */
    private void normalHttp(final boolean isFinish) {
        mAdapter.cleanData();
        ValetBookingUtils
                .openVip()
                .normalRequest(getActivity(), new OnVipBack() {
                    @Override
                    public void success(Object o) {
                        // Unchecked cast: the reply object is taken to be a list of ValetModel.
                        data = (List<ValetModel>) o;
                        // On an empty reply the refresh is ended before returning early. A null
                        // reply gets past this check and reaches setList(null).
                        if (data != null && data.size() == 0) {
                            ProgressHelper.hide();
                            mListView.onRefreshComplete();
                            ToaskUtils.showToast("暂无关注用户！");
                            return;
                        }
                        // The search text at the moment the reply arrives decides the view. Empty
                        // text shows all of data; any other text builds list with the same filter
                        // afterTextChanged uses.
                        String ss = searchLayout.getText().toString();
                        if (ss.length() == 0) {
                            mAdapter.setList(data);
                            // With flag "1", row positions from taps index data.
                            flag = "1";
                        } else {
                            flag = "2";
                            list = new ArrayList<ValetModel>();
                            // If data is null or empty, list stays empty and setList is skipped
                            // here.
                            if (data != null && data.size() != 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    ValetModel model = data.get(i);
                                    // Every model's check mark is cleared before matching, so only
                                    // the model that blue finds afterwards ends up marked.
                                    model.setCheck(false);
                                    // Substring match on any of five fields. Department and both
                                    // English names ignore case; name and phone number do not. For
                                    // example, typing "li" matches department "Sales-Li" and
                                    // English name "LI WEI", but not a name "Li".
                                    if (model.getDept_name().toUpperCase().
                                            indexOf(ss.toString().toUpperCase()) != -1 ||
                                            model.getName().
                                                    indexOf(ss.toString()) != -1 ||
                                            model.getTelNum().
                                                    indexOf(ss.toString()) != -1 ||
                                            model.getFullNameEn().
                                                    toUpperCase().
                                                    indexOf(ss.toString().toUpperCase()) != -1 ||
                                            model.getFullNameShortEn().
                                                    toUpperCase().
                                                    indexOf(ss.toString().toUpperCase()) != -1) {
                                        list.add(data.get(i));
                                    }
                                }
                                mAdapter.setList(list);
                            }
                        }
                        // blue runs after setList and reorders data in place, so the saved model
                        // ends up checked at index 0.
                        blue();
                        ProgressHelper.hide();
                        mListView.onRefreshComplete();
                        // REORDER_TO_FRONT brings an already running HMMainActivity forward
                        // instead of starting a second instance.
                        if (isFinish) {
                            Intent intent0 = new Intent(getActivity(), HMMainActivity.class);
                            intent0.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent0);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        // Each failure path hides the progress and ends the pull animation before
                        // any toast, so the list can be used again. An empty message shows no
                        // toast.
                        ProgressHelper.hide();
                        mListView.onRefreshComplete();
                        if (!"".equals(msg)) {
                            ToaskUtils.showToast(msg);
                        }
                    }

                    @Override
                    public void noNetWork() {
                        ProgressHelper.hide();
                        mListView.onRefreshComplete();
                        ToaskUtils.showToast("当前网络不可用,请检查网络连接是否正常");
                    }
                });
    }

    /**
     * Shows progress and requests the page held in page. It then appends the reply to data, marks
     * the saved model with blue and rebinds the adapter to data. The empty test at the start looks
     * at the data already held, not at the reply.
     */
    private void pullUpHttp() {
        ProgressHelper.show(getActivity());
        ValetBookingUtils
                .openVip()
                .setPage(page)
                .pullUpRequest(getActivity(), new OnVipBack() {
                    @Override
                    public void success(Object o) {
                        if (data != null && data.size() == 0) {
                            ToaskUtils.showToast("暂无关注用户！");
                            return;
                        }
                        Collection<ValetModel> modelList = (Collection<ValetModel>) o;
                        // Appending needs data to be non-null; it is the list set in onResume or
                        // by the last normalHttp reply.
                        data.addAll(modelList);
                        blue();
                        mAdapter.setList(data);
                        ProgressHelper.hide();
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void error(String msg) {
                        ProgressHelper.hide();
                        mListView.onRefreshComplete();
                        ToaskUtils.showToast(msg);
                    }

                    @Override
                    public void noNetWork() {
                        ProgressHelper.hide();
                        mListView.onRefreshComplete();
                        ToaskUtils.showToast("当前网络不可用,请检查网络连接是否正常");
                    }
                });
    }

//----------------------------取消关注与选中---------------------------------------

    @Override
    public void onBtnClick(ViewGroup vg, int pos, String isTxt) {
        // pos is a position in the adapter's list, so the id is read from the list flag marks as shown.
        List<ValetModel> shown = flag.equals("1") ? data : list;
        // Positions at or past the end of the shown list are ignored, so a tap on a stale row
        // sends no request.
        if (pos < shown.size()) {
            ProgressHelper.show(getActivity());
            // Cancels following by the model's id. A non-empty message counts as success and
            // starts a fresh load; an empty one shows a failure toast.
            ValetBookingUtils
                    .openOrdinary()
                    .setCheckIsNew(shown.get(pos).getId())
                    .cancelFollow(getActivity(), new OnResultBack() {
                        @Override
                        public void success(String msg) {
                            if (!"".equals(msg)) {
                                // The reload rebuilds the view the same way as normalHttp, but it
                                // does not clear the adapter first, has no empty-reply toast and
                                // never leaves the screen.
                                ValetBookingUtils
                                        .openVip()
                                        .normalRequest(getActivity(), new OnVipBack() {
                                            @Override
                                            public void success(Object o) {
                                                // data is replaced by the fresh reply. The adapter
                                                // is then pointed either at it or at a new filtered
                                                // list, depending on the search text.
                                                data = (List<ValetModel>) o;
                                                String ss = searchLayout.getText().toString();
                                                if (ss.length() == 0) {
                                                    mAdapter.setList(data);
                                                    flag = "1";
                                                } else {
                                                    flag = "2";
                                                    list = new ArrayList<ValetModel>();
                                                    if (data != null && data.size() != 0) {
                                                        for (int i = 0; i < data.size(); i++) {
                                                            ValetModel model = data.get(i);
                                                            model.setCheck(false);
                                                            if (model.getDept_name().
                                                                    toUpperCase().
                                                                    indexOf(ss.toString().toUpperCase()) != -1 ||
                                                                    model.getName().
                                                                            indexOf(ss.toString()) != -1 ||
                                                                    model.getTelNum().
                                                                            indexOf(ss.toString()) != -1 ||
                                                                    model.getFullNameEn().
                                                                            toUpperCase().
                                                                            indexOf(ss.toString().toUpperCase()) != -1 ||
                                                                    model.getFullNameShortEn().
                                                                            toUpperCase().
                                                                            indexOf(ss.toString().toUpperCase()) != -1) {
                                                                list.add(data.get(i));
                                                            }
                                                        }
                                                        mAdapter.setList(list);
                                                    }
                                                }
                                                blue();
                                                ProgressHelper.hide();
                                                mListView.onRefreshComplete();
                                            }

                                            @Override
                                            public void error(String msg) {
                                                ProgressHelper.hide();
                                                mListView.onRefreshComplete();
                                                if (!"".equals(msg)) {
                                                    ToaskUtils.showToast(msg);
                                                }
                                            }

                                            @Override
                                            public void noNetWork() {
                                                ProgressHelper.hide();
                                                mListView.onRefreshComplete();
                                                ToaskUtils.showToast("当前网络不可用,请检查网络连接是否正常");
                                            }
                                        });
                            } else
                                ToaskUtils.showToast("取消关注失败！");
                        }
                    });
        }
    }

    /**
     * Marks the tapped model with typeFlag "1" and saves it under the same keys blue reads, so
     * after the reload it comes back checked at the top of data.
     */
    @Override
    public void onGroupClick(ViewGroup vg, int pos) {
    //数据替换，就得和搜索操作一致了
        ValetModel model;
        // flag names the list the adapter shows, so pos picks the same model the user tapped.
        if (flag.equals("1"))
            model = data.get(pos);
        else
            model = list.get(pos);
        model.setTypeFlag("1");
        ValetBookingUtils.saveModel(getActivity(), "valetmodel", "valet",
                model);
        // The static callback is optional and is fired only when set.
        if (ValetBookingUtils.onValetBookingBack != null)
            ValetBookingUtils.onValetBookingBack.back();
        // Reloads with isFinish true, so the main screen is brought forward once the reply has
        // been shown.
        normalHttp(true);
    }

//------------------------------------监听输入框文字输入-------------------------------------

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text restores the whole of data without any request.
        if (editable.length() == 0) {
            mAdapter.setList(data);
            flag = "1";
        } else {
            flag = "2";
            list = new ArrayList<ValetModel>();
            // With nothing loaded it returns before setList, leaving the adapter on its current
            // list while flag is already "2".
            if (data == null || data.size() == 0) return;
            for (int i = 0; i < data.size(); i++) {
                ValetModel model = data.get(i);
                model.setCheck(false);
                // Same five-field match as in normalHttp, using the text just typed.
                if (model.getDept_name().toUpperCase().
                        indexOf(editable.toString().toUpperCase()) != -1 ||
                        model.getName().
                                indexOf(editable.toString()) != -1 ||
                        model.getTelNum().
                                indexOf(editable.toString()) != -1 ||
                        model.getFullNameEn().
                                toUpperCase().
                                indexOf(editable.toString().toUpperCase()) != -1 ||
                        model.getFullNameShortEn().
                                toUpperCase().
                                indexOf(editable.toString().toUpperCase()) != -1) {
                    list.add(data.get(i));
                }
            }
            // Looks up the saved model and, if it is among the matches, marks it checked. The rows
            // in list keep their order; only data is reordered.
            ValetBookingUtils
                    .openOrdinary()
                    .obtainModelState(getActivity(),"valetmodel","valet",new OnStateBack() {
                        @Override
                        public void valetModelBack(ValetModel model) {
                            // i is an index into list; model1 itself is removed from data and
                            // moved to its front.
                            for (int i = 0; i < list.size(); i++) {
                                if (model.getId().equals(list.get(i).getId())) {
                                    ValetModel model1 = list.get(i);
                                    model1.setCheck(true);
                                    data.remove(model1);
                                    data.add(0, model1);
                                }
                            }
                        }

                        @Override
                        public void CommonModeBack() {

                        }
                    });
            // The adapter is switched to the filtered list after the lookup call.
            mAdapter.setList(list);
        }
    }

    /**
     * Created anew in each onResume. normalHttp and the text watcher both use it, so they assume
     * onResume has already run.
     */
    private VipSwipeAdapter mAdapter;

    /**
     * Finds the model saved under "valetmodel"/"valet". Each entry of data with the same id gets
     * its check mark set and is moved to index 0. Removing at i and inserting at 0 shifts the
     * earlier entries down one place, so the next index still reaches the unvisited rest. With
     * data [A, B, C] and B saved, i = 1 gives [B, A, C] and i = 2 then checks C. A filtered list
     * keeps its order but shares the checked object.
     */
    private void blue() {
            ValetBookingUtils
                    .openOrdinary()
                    .obtainModelState(getActivity(), "valetmodel", "valet", new OnStateBack() {
                        @Override
                        public void valetModelBack(ValetModel model) {
                            for (int i = 0; i < data.size(); i++) {
                                if (model.getId().equals(data.get(i).getId())) {
                                    ValetModel model1 = data.get(i);
                                    model1.setCheck(true);
                                    data.remove(i);
                                    data.add(0, model1);
                                }
                            }
                        }

                        @Override
                        public void CommonModeBack() {

                        }
                    });
    }
}
