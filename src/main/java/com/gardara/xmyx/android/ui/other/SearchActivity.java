/*
 * Search screen where typing a keyword or tapping a hot or history tag opens SearchResultActivity
 * with that keyword and isSearch set to true. Up to five past searches are kept in list and
 * persisted as JSON through AppContext.getSpUtils under the key history. initSearch loads them,
 * and intHistoryTag shows them newest first. getHotKey fetches hot keywords over the network and
 * shows that section only when at least one comes back. The view binding triggers back and delete;
 * delete clears both the stored and the in-memory history after confirmation.
 */
package com.gardara.xmyx.android.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.HotKeywordModel;
import com.gardara.xmyx.android.model.SearchHistoryModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.widget.NormalDialog;
import com.gardara.xmyx.android.widget.TagView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchActivity extends BaseActivity {

    LinearLayout llSearch, llHot, llHistory;
    TagView tagViewHot, tagViewHistory;
    EditText etInput;

    private Gson gson;

    private List<SearchHistoryModel> list = new ArrayList<>();

    @Override
    protected void initTitle() {
        getCustomTitleLayout().setVisibility(View.GONE);
        setGlobalColor(Color.WHITE);
    }

    @Override
    protected void initView() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llSearch.getLayoutParams();
        layoutParams.height += AppUtil.getStatusHeight(this);//铺满全屏的activity的状态栏
        llSearch.setLayoutParams(layoutParams);

        gson = new Gson();
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView pTextView, int pI, KeyEvent pKeyEvent) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so the default editor behaviour runs. Blank or whitespace-only input hides
                // the keyboard but opens nothing.
                if (pI == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(etInput);
                    String content = etInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        addHistory(content);
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("keyword", etInput.getText().toString().trim());
                        intent.putExtra("isSearch", true);
                        startActivity(intent);
                    }
                    return true;

                }
                return false;
            }
        });
        initSearch();
        getHotKey();

    }

    /**
     * Adds a keyword unless an entry with the same name exists; a duplicate keeps its old
     * timestamp, so it does not move to the front. With five entries already, index 4 is dropped
     * first, and since intHistoryTag leaves list sorted newest first, that is the oldest. Example:
     * history E,D,C,B,A (newest first), search F: A is removed, F is appended, the list is saved,
     * then re-sorted to F,E,D,C,B.
     */
    private void addHistory(String content) {
        SearchHistoryModel model = new SearchHistoryModel();
        model.setName(content);
        model.setTime(System.currentTimeMillis());
        boolean isAdd = true;
        for (SearchHistoryModel model2 : list) {
            if (model2.getName().equals(model.getName())) {
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            if (list.size() == 5)
                list.remove(4);
            list.add(model);
            llHistory.setVisibility(View.VISIBLE);
            // The list is saved before sorting, so the stored order may not be newest first;
            // intHistoryTag sorts again after every load.
            AppContext.getSpUtils().put("history", gson.toJson(list));
            intHistoryTag();
        }
    }

    private void initSearch() {
        String string = AppContext.getSpUtils().getString("history");
        // A missing or empty preference hides the history section without parsing.
        if (TextUtils.isEmpty(string)) {
            llHistory.setVisibility(View.GONE);
        } else {
            Type type = new TypeToken<List<SearchHistoryModel>>() {
            }.getType();
            // Parsed entries are appended to list, so this must run once, before any addHistory.
            list.addAll(gson.fromJson(string, type));
            if (list.size() > 0) {
                llHistory.setVisibility(View.VISIBLE);
                intHistoryTag();
            } else {
                llHistory.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sorts list by time and rebuilds the history tags from it; a tag's click index maps straight
     * into list, so the sort has to come before setLabels.
     */
    private void intHistoryTag() {
        // newest entries first
        Collections.sort(list, new Comparator<SearchHistoryModel>() {
            @Override
            public int compare(SearchHistoryModel pO1, SearchHistoryModel pO2) {
                // Long.compare avoids the overflow that subtracting two millisecond timestamps and
                // casting to int could cause.
                return Long.compare(pO2.getTime(), pO1.getTime());
            }
        });
        tagViewHistory.setLabels(list, new TagView.LabelTextProvider<SearchHistoryModel>() {
            @Override
            public CharSequence getLabelText(TextView pTextView, int pI, SearchHistoryModel pObject) {
                return pObject.getName();
            }
        });
        tagViewHistory.setSelectType(TagView.SelectType.NONE);
        tagViewHistory.setOnLabelClickListener(new TagView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView pTextView, Object pO, int pI) {
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("keyword", list.get(pI).getName());
                intent.putExtra("isSearch", true);
                startActivity(intent);
            }
        });
    }

    private void getHotKey() {
        // The loading dialog is dismissed in both the success and the fail callback.
        showLoading();
        NetRequest.getInstance().hotKeyword()
                .compose(Transformer.switchSchedulers(this))
                .subscribe(new ResponseObserver<HotKeywordModel>() {
                    @Override
                    public void onSuccess(HotKeywordModel pHotKeywordModel) {
                        // A null model, a null keyword list or an empty list all hide the hot
                        // section.
                        if (pHotKeywordModel != null && pHotKeywordModel.getKeywords() != null && pHotKeywordModel.getKeywords().size() > 0) {
                            llHot.setVisibility(View.VISIBLE);
                            tagViewHot.setLabels(pHotKeywordModel.getKeywords(), new TagView.LabelTextProvider<HotKeywordModel.KeywordsBean>() {
                                @Override
                                public CharSequence getLabelText(TextView pTextView, int pI, HotKeywordModel.KeywordsBean pObject) {
                                    return pObject.getName();
                                }
                            });
                            tagViewHot.setSelectType(TagView.SelectType.NONE);
                            tagViewHot.setOnLabelClickListener(new TagView.OnLabelClickListener() {
                                @Override
                                public void onLabelClick(TextView pTextView, Object pO, int pI) {
                                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                                    // The click index maps into the same keyword list that
                                    // supplied the labels.
                                    intent.putExtra("keyword", pHotKeywordModel.getKeywords().get(pI).getName());
                                    intent.putExtra("isSearch", true);
                                    SearchActivity.this.startActivity(intent);
                                }
                            });
                        } else {
                            llHot.setVisibility(View.GONE);
                        }
                        disLoading();
                    }

                    @Override
                    public void onFail(int pI, String pMessage) {
                        disLoading();
                    }
                });
    }

    public void hideKeyboard(View v) {

        // Hides the soft keyboard attached to the given view's window.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search;
    }

    public void back() {
        finish();
    }

    public void delete() {
        // Asks for confirmation; only OK hides the history section and clears the stored
        // preference and list, so later searches start a fresh history.
        final NormalDialog dialog = NormalDialog.getInstance(this);
        dialog.setTitle("提示").setTitleBold();
        dialog.setContentCenter("是否删除搜索历史");
        dialog.setOkClick(new NormalDialog.OKClickListener() {
            @Override
            public void okClick() {
                llHistory.setVisibility(View.GONE);
                AppContext.getSpUtils().remove("history");
                list.clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
