/*
 * A fragment listing the phone's contacts in a RecyclerView with floating letter headers and a
 * side index bar, plus a search panel that filters the same list by name. fetchContactList reloads
 * mContactList when read-contacts permission is available, and preOperation rebuilds mHeaderList,
 * which maps the first position of each initial to that letter. The index bar scrolls to those
 * positions. Tapping a contact in the list or in the search results calls TouristMain.call when
 * TouristMain.touristContext is set and Contacts.call otherwise.
 */
package com.obrazo.driver.contacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrazo.driver.BaseConfig;
import com.obrazo.driver.BaseFragment;
import com.obrazo.driver.R;
import com.obrazo.driver.fragment.Contacts;
import com.obrazo.driver.utils.Utils;
import com.obrazo.driver.view.AutoSearchClearEditText;
import com.obrazo.driver.view.IndexBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MailList extends BaseFragment implements AutoSearchClearEditText.OnAutoSearchListener {
    @BindView(R.id.search)
    AutoSearchClearEditText search;
    @BindView(R.id.serachList)
    ListView serachLv;
    @BindView(R.id.share_add_contact_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.share_add_contact_sidebar)
    IndexBar shareAddContactSidebar;
    @BindView(R.id.maillistTitle)
    TextView maillistTitle;
    Unbinder unbinder;
    @BindView(R.id.btnSearch)
    FrameLayout btnSearch;
    @BindView(R.id.serachLayout)
    LinearLayout serachLayout;
    private final int PERMISSION_REQUEST_CODE_READ_CONTACTS = 71;
    /**
     * Keys are list positions added in increasing order, so iteration runs top to bottom.
     */
    private LinkedHashMap<Integer, String> mHeaderList = new LinkedHashMap<>();
    private ArrayList<ShareContactsBean> mContactList = new ArrayList<>();
    private View mLetterHintView;
    private PopupWindow mOperationInfoDialog;
    private ContactsListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private View mail;

    @OnClick({R.id.serachLayout, R.id.btnSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.serachLayout:
                serachLayout.setVisibility(View.GONE);
                btnSearch.setVisibility(View.VISIBLE);
                closeEdit();
                break;
            case R.id.btnSearch:
                serachLayout.setVisibility(View.VISIBLE);
                btnSearch.setVisibility(View.GONE);
                search.setFocusable(true);
                search.setFocusableInTouchMode(true);
                search.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) search.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(search, 0);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mail = inflater.inflate(R.layout.maillist, null);
        unbinder = ButterKnife.bind(this, mail);
        // Contacts and headers are loaded before initView, which hands them to the adapter and the
        // index bar.
        fetchContactList();
        initView();
        return mail;
    }

    private void initView() {
        // The title shows only while TouristMain.touristContext is set.
        if (TouristMain.touristContext != null)
            mail.findViewById(R.id.maillistTitle).setVisibility(View.VISIBLE);
        else
            mail.findViewById(R.id.maillistTitle).setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.addItemDecoration(new FloatingBarItemDecoration(getActivity(), mHeaderList));

        initAdapter();
        mRecyclerView.setAdapter(mAdapter);

        IndexBar indexBar = (IndexBar) mail.findViewById(R.id.share_add_contact_sidebar);
        // The index bar gets a snapshot of the letters; a reload hands it the new ones.
        indexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
        indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(final String s) {
                showLetterHintDialog(s);
                // Keys are scanned in insertion order, so the topmost header whose letter matches
                // exactly, case included, wins and is scrolled to the top with offset 0. For
                // headers {0:"A", 5:"B"}, touching "B" scrolls to position 5; a letter with no
                // header does not scroll.
                for (Integer position : mHeaderList.keySet()) {
                    if (mHeaderList.get(position).equals(s)) {
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                        break;
                    }
                }
            }

            @Override
            public void onTouchingStart(String s) {
                showLetterHintDialog(s);
            }

            @Override
            public void onTouchingEnd(String s) {
                hideLetterHintDialog();
            }
        });
        //搜索相关
        searchList = new ArrayList<>();
        search.setOnAutoSearchListener(this);
    }

    /**
     * 搜索相关
     */
    private MailSearchAdapter adapter;
    private ArrayList<ShareContactsBean> searchList;

    @Override
    public void search(String s) {
        // An empty query clears the results; otherwise names are matched by case-sensitive
        // substring. The query "an" matches "Joan" but not "ANNA".
        searchList.clear();
        if ("".equals(s)) {
            serachLv.setAdapter(null);
        } else {
            for (int i = 0; i < mContactList.size(); i++) {
                if (mContactList.get(i).getName().contains(s)) {
                    searchList.add(mContactList.get(i));
                }
            }
            //添加没有数据的页面
            if (searchList.size() == 0) {
                // With no matches, a placeholder page is shown instead of results.
                setNotDataPage(serachLv, 170, BaseConfig.notData[3]);
            } else {
                adapter = new MailSearchAdapter(getActivity(), searchList);
                serachLv.setAdapter(adapter);
            }
            // The click listener reads searchList when the click happens, so positions always
            // refer to the latest results. After placing the call it clears the query and
            // collapses the search panel.
            serachLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (TouristMain.touristContext != null)
                        TouristMain.call(searchList.get(position).getPhone(), searchList.get(position).getName());
                    else
                        Contacts.call(searchList.get(position).getPhone(), searchList.get(position).getName());
                    search.setText("");
                    serachLayout.setVisibility(View.GONE);
                    btnSearch.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void showLetterHintDialog(String text) {
        // The popup is built once and reused; later calls only change its text.
        if (mOperationInfoDialog == null) {
            mLetterHintView = getActivity().getLayoutInflater().inflate(R.layout.dialog_letter_hint, null);
            mOperationInfoDialog = new PopupWindow(mLetterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mOperationInfoDialog.setOutsideTouchable(true);
        }
        ((TextView) mLetterHintView.findViewById(R.id.dialog_letter_hint_textview)).setText(text);
        // Showing is posted to the decor view's queue instead of being done inside the touch
        // callback.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mOperationInfoDialog.showAtLocation((View) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
            }
        });
    }

    private void hideLetterHintDialog() {
        // Relies on showLetterHintDialog having built the popup; the index bar reports a touch
        // start before a touch end.
        mOperationInfoDialog.dismiss();
    }


    private void initAdapter() {
        mAdapter = new ContactsListAdapter(LayoutInflater.from(getActivity()), mContactList);
        mAdapter.setOnContactsBeanClickListener(new ContactsListAdapter.OnContactsBeanClickListener() {
            @Override
            public void onContactsBeanClicked(ShareContactsBean contact) {
                if (TouristMain.touristContext != null)
                    TouristMain.call(contact.getPhone(), contact.getName());
                else
                    Contacts.call(contact.getPhone(), contact.getName());
            }
        });
    }

    protected void fetchContactList() {
        mContactList.clear();
        // Without the permission the list stays empty. onRequestPermissionsResult reloads the list
        // when the result for this request code is a grant.
        if (Utils.checkHasPermission(getActivity(), Manifest.permission.READ_CONTACTS, PERMISSION_REQUEST_CODE_READ_CONTACTS)) {
            // Fills the list cleared above, which the adapter and search() share.
            mContactList.addAll(ContactsManager.getPhoneContacts(getActivity()));
        }
        // Headers are rebuilt from the list just filled. An empty list leaves no headers.
        preOperation();  // Preprocess before load contacts
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_READ_CONTACTS:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    fetchContactList();
                    // The adapter holds mContactList itself, so notifying it is enough to show the
                    // reloaded contacts.
                    mAdapter.notifyDataSetChanged();
                    ((IndexBar) mail.findViewById(R.id.share_add_contact_sidebar)).setNavigators(new ArrayList<>(mHeaderList.values()));
                } else {
                    Snackbar.make(mRecyclerView, "Do not have enough permission", Snackbar.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }

    private void preOperation() {
        // A header is recorded at each position whose initial differs, ignoring case, from the one
        // before. Initials A, A, B, b, C give {0:"A", 2:"B", 4:"C"}. A letter that appears in two
        // separate runs gets two headers.
        mHeaderList.clear();
        if (mContactList.size() == 0) {
            return;
        }
        addHeaderToList(0, mContactList.get(0).getInitial());
        for (int i = 1; i < mContactList.size(); ++i) {
            if (!mContactList.get(i - 1).getInitial().equalsIgnoreCase(mContactList.get(i).getInitial())) {
                addHeaderToList(i, mContactList.get(i).getInitial());
            }
        }
    }

    private void addHeaderToList(int index, String character) {
        mHeaderList.put(index, character);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
