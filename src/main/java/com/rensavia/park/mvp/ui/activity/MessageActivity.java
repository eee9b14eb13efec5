/*
 * Lists notices of the type given in the NOTICE_TYPE extra and forwards taps to the presenter. A
 * row tap asks to read that message, the more button asks for more, and the state view retries.
 * Results come back through the MessageView callbacks, which toggle the state view and refresh one
 * shared adapter.
 */
package com.rensavia.park.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavia.park.R;
import com.rensavia.park.core.contract.MessageView;
import com.rensavia.park.di.DaggerActivityComponent;
import com.rensavia.park.mvp.model.entity.MessageBean;
import com.rensavia.park.mvp.presenter.MessagePresenter;
import com.rensavia.park.mvp.ui.activity.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageView {
    private int noticeType;
    private ListView listView;
    private TextView stateView;
    private View moreView;
    private ArrayAdapter<MessageBean> adapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerActivityComponent.factory().create(appComponent, this).inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        // A missing extra falls back to notice type 0.
        noticeType = getIntent().getIntExtra("NOTICE_TYPE", 0);
        listView = findViewById(R.id.list);
        stateView = findViewById(R.id.state);
        moreView = findViewById(R.id.more);
        // The row position is sent along so that onMessageRead can update the same row once the
        // read succeeds.
        listView.setOnItemClickListener((parent, view, position, id) -> mPresenter.readMessage(adapter.getItem(position).getId(), position));
        // The more button is the only caller passing false; the first load and the retry both pass
        // true.
        moreView.setOnClickListener(v -> mPresenter.loadMessages(noticeType, false));
        stateView.setOnClickListener(v -> mPresenter.loadMessages(noticeType, true));
        mPresenter.loadMessages(noticeType, true);
    }

    @Override
    public void showContent() {
        stateView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFailed() {
        showState(R.string.load_failed);
    }

    @Override
    public void showNetworkError() {
        showState(R.string.network_error);
    }

    private void showState(int text) {
        stateView.setText(text);
        stateView.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter is built once, on the first list it receives, and it keeps that list. Later
     * pages appear only through changes to that same list, and later calls just notify the
     * adapter.
     */
    @Override
    public void showMessages(List<MessageBean> messages, boolean hasNextPage) {
        moreView.setVisibility(hasNextPage ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        listView.setAdapter(adapter);
    }

    @Override
    public void onMessageRead(int position) {
        // Marks the row read locally instead of reloading: status "1" switches its toString suffix
        // to the read label.
        adapter.getItem(position).setNoticeStatus("1");
        adapter.notifyDataSetChanged();
    }
}
