/*
 * Shows member cards as pages of a view pager, one fragment per card, with a row of tappable card
 * entries that switch the pager. onCreate inflates the layout, binds the views, collects every
 * child of the card container, then calls initFragments. initFragments fills the pager adapter and
 * gives each collected entry a click listener that calls selectCard with that entry's index.
 * Fragment and entry lists are matched by index, so the order of children in the layout decides
 * which page each entry opens.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.FragMentAdapter;
import cn.com.peltetix.wejoy.fragment.BaseFragment;
import cn.com.peltetix.wejoy.fragment.MemberCard1Fragment;
import cn.com.peltetix.wejoy.fragment.MemberCard2Fragment;
import cn.com.peltetix.wejoy.fragment.MemberCard3Fragment;
import cn.com.peltetix.wejoy.utils.IndexViewPager;

import java.util.ArrayList;

public class MemberCardsActivity extends BaseSwipeBackActivity{
    @Bind(R.id.viewPager)
    IndexViewPager viewPager;
    @Bind(R.id.imageViewCards)
    ImageView imageView;
    private ArrayList<BaseFragment> fragmentBases;
    /**
     * One entry per direct child of the llMemberCards container, in layout order; filled once in
     * onCreate before initFragments reads it.
     */
    private ArrayList<LinearLayout> llMemberCards = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and findViewById, or neither finds any
        // views.
        super.setContentView(R.layout.activity_member_cards);
        super.initActionBar("云乐迪影院会员卡");
        ButterKnife.bind(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llMemberCards);
        // Each child is cast to LinearLayout, so a child of any other view type makes this cast
        // throw.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            LinearLayout linearLayout_item = (LinearLayout) linearLayout.getChildAt(i);
            llMemberCards.add(linearLayout_item);
        }
        // Must run after the loop above, because it attaches listeners only to the entries already
        // in llMemberCards.
        initFragments();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound viewPager and imageView fields through the binder.
        ButterKnife.unbind(this);
    }
    public void initFragments() {
        fragmentBases = new ArrayList<>();
        fragmentBases.add(new MemberCard1Fragment());
        fragmentBases.add(new MemberCard2Fragment());
        fragmentBases.add(new MemberCard3Fragment());
        // The list is copied into an ArrayList of Fragment because the adapter takes that element
        // type rather than BaseFragment.
        viewPager.setAdapter(new FragMentAdapter(getSupportFragmentManager(), new ArrayList<Fragment>(fragmentBases)));
        for (int i = 0; i < llMemberCards.size(); i++) {
            // A final copy of the index is captured so each listener passes its own position; for
            // example, the second entry always calls selectCard(1).
            final int j = i;
            llMemberCards.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCard(j);
                }
            });
        }
    }
    /**
     * position indexes both fragmentBases and llMemberCards, so it must be below 3 and below the
     * number of card entries, or get throws IndexOutOfBoundsException.
     */
    public void selectCard(int position) {
        if (fragmentBases.get(position).getFragmentManager() != null) {
            fragmentBases.get(position).getFragmentManager().beginTransaction();
        }
        // This call is what moves the pager to the chosen card's page.
        viewPager.setCurrentItem(position);
        for (int i = 0; i < llMemberCards.size(); i++) {
            if (position == i)
                fragmentBases.get(position).getFragmentManager().beginTransaction();
            else {
                fragmentBases.get(position).getFragmentManager().beginTransaction().commit();
            }
        }
    }
}
