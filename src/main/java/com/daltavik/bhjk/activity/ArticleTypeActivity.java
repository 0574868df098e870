/*
 * Shows every stored article type as a tile in a draggable grid and saves the order the user drags
 * them into. afterCreate loads the list from the repository once and inflates one tile per entry
 * in list order, so tile index and list index start out equal. The rearrange listener keeps them
 * equal by applying each grid move to the list as well. After each move all sort values are
 * renumbered, the whole list is written back, and a TypeChangedEvent is posted on the RxBus.
 */
package com.daltavik.bhjk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.common.view.draggable.DraggableGridView;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.data.db.repository.ArticleTypeRepository;
import com.daltavik.bhjk.db.model.ArticleType;
import com.daltavik.bhjk.event.TypeChangedEvent;

import java.util.List;

public class ArticleTypeActivity extends BaseActivity {

    @Bind(R.id.dgv)
    DraggableGridView mDraggableGridView;

    private List<ArticleType> mArticleTypeList;
    private ArticleTypeRepository mArticleTypeRepository;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_type;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initToolBar();
        mToolbar.setTitle(R.string.article_type_manager);
        mToolbar.showBackBtn();

        mArticleTypeRepository = RepositoryFactory.getInstance().getArticleTypeRepository();
        mArticleTypeList = mArticleTypeRepository.queryAll();

        mDraggableGridView.setFirstCanDrag(false);//第一个默认不可以拖拽排序

        for (int i = 0; i < mArticleTypeList.size(); i++) {
            View view;
            // Index 0 gets the checked layout, matching the first tile, which cannot be dragged.
            if (i == 0) {
                view = getLayoutInflater().inflate(R.layout.item_article_type_checked, null);
            } else {
                view = getLayoutInflater().inflate(R.layout.item_article_type, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.tv_type);
            textView.setText(mArticleTypeList.get(i).getType());
            mDraggableGridView.addView(view);
        }

        mDraggableGridView.setOnRearrangeListener(new DraggableGridView.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                // Remove-then-insert mirrors the grid move: moving index 3 to 1 on [A,B,C,D]
                // removes D to give [A,B,C], then inserts it to give [A,D,B,C].
                ArticleType articleType = mArticleTypeList.remove(oldIndex);
                mArticleTypeList.add(newIndex, articleType);
                // Sort is rewritten as the list position, so afterwards the sort values run 0 to
                // n-1 with no gaps or duplicates.
                for (int i = 0; i < mArticleTypeList.size(); i++) {
                    mArticleTypeList.get(i).setSort(i);
                }

                mArticleTypeRepository.update(mArticleTypeList);

                RxBus rxBus = RxBus.getInstance();
                // The event is built and sent only when the bus has at least one subscriber.
                if (rxBus.hasObservers()) {
                    TypeChangedEvent event = new TypeChangedEvent();
                    rxBus.send(event);
                }
            }
        });
    }
}
