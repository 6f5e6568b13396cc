/*
 * Shows a fixed list of four flight-status questions with their answers. onCreate builds the
 * QuestionModel list in display order and hands it to a QuestionAdapter on the bound ListView. The
 * back bar finishes the activity.
 */
package com.example.tripggroup.plane.dynamic.dynamicchange;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.tripggroup.approval.activity.HMBaseActivity;
import com.example.tripggroup1.R;

import java.util.ArrayList;

public class QuestionActivity extends HMBaseActivity {
    @BindView(R.id.rlback)
    RelativeLayout rlback;
    @BindView(R.id.my_listview)
    ListView myListview;
    private ArrayList<QuestionModel> lists;
    private QuestionAdapter questionAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // bind fills rlback and myListview from the layout set just above, so it must run after
        // setContentView and before setAdapter touches the list view.
        ButterKnife.bind(this);
        lists = new ArrayList<>();
        QuestionModel questionModel = new QuestionModel();
        questionModel.setTitle("1.为什么预计起飞时间频繁变更？");
        questionModel.setContent("预计起飞时间和机场的调度，航空公司的排队情况都有关系，会不断的变化调整，以为用户提供最精准的航班预计起飞时间。");
        QuestionModel questionModel2 = new QuestionModel();
        questionModel2.setTitle("2.登机口信息与机场广播不一致怎么办？");
        questionModel2.setContent("正常情况下，登机口是以机场当天安排来确定的。如果示例出行航班动态登机口信息与现场广播不一致，请以机场实时广播信息为准。");
        QuestionModel questionModel3 = new QuestionModel();
        questionModel3.setTitle("3.航班动态与实际情况不符合时怎么办？");
        questionModel3.setContent("示例出行航班动态仅提供权威数据供用户参考，请以实际机场安排为准。");
        QuestionModel questionModel4 = new QuestionModel();
        questionModel4.setTitle("4.航班延误的原因有哪些？");
        // The fourth answer holds several causes in one string, one per line, each ending in a
        // "\n" break.
        questionModel4.setContent("1、天气原因（具体有前站天气，本场天气，航路天气，对方站天气）\n" + "2、机械故障\n" + "3、流量控制\n" + "4、航空公司计划（有时候叫公司周转）\n");
        lists.add(questionModel);
        lists.add(questionModel2);
        lists.add(questionModel3);
        lists.add(questionModel4);
        // The adapter reads rows by position straight from this list, so the order of the add
        // calls is the on-screen order.
        questionAdapter = new QuestionAdapter(QuestionActivity.this, lists);
        myListview.setAdapter(questionAdapter);


    }
    @OnClick(R.id.rlback)
    public void onViewClicked() {
        // Finishing pops this screen and returns to whichever activity started it.
        finish();
    }
}
