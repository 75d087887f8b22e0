/*
 * A search box built from an inflated layout: an EditText, a right-hand image button that either
 * clears the text or starts voice input, and a search button. When an AttributeSet is given, the
 * constructors read the maxLength and hint attributes; initViews then applies them and wires
 * listeners. The one-argument constructor skips the attributes, leaving no length limit and no
 * hint. searchListener is still null when initViews runs, so the search button reacts only after
 * setSearchListener.
 */
package com.selvivia.android.market.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvivia.android.market.R;

public class SearchBar extends RelativeLayout {

    private ImageView searchButton;

    private View.OnClickListener searchListener;
    private int maxLength;
    private Context context;
    private String hint;
    private RelativeLayout searchContainer;
    ImageView clearButton;
    EditText editText;
    TextWatcher textWatcher;
    boolean voiceMode = false;


    public SearchBar(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);
        // readAttributes must run before initViews, which reads maxLength and hint.
        readAttributes(context, attrs);
        initViews();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    public SearchBar(Context context) {
        super(context);
        initViews();
    }

    final void onReady() {

    }

    public void setSearchListener(OnClickListener searchListener) {
        this.searchListener = searchListener;
        searchButton.setOnClickListener(searchListener);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        // Indices 0 and 1 are positions in the SearchBar styleable array; a missing maxLength
        // gives 0, which initViews treats as no limit.
        maxLength = typedArray.getInt(0, 0);
        hint = typedArray.getString(1);
        typedArray.recycle();
    }

    private void initViews() {
        context = getContext();
        // attachToRoot is true, so the returned view is this SearchBar itself and the focus
        // listener below covers the whole bar.
        View view = LayoutInflater.from(context).inflate(R.layout.common_search_bar, this, true);
        searchContainer = (RelativeLayout) view.findViewById(R.id.search_bar_rl);
        editText = (EditText) view.findViewById(R.id.edittext_real);
        clearButton = (ImageView) view.findViewById(R.id.edittext_clear);
        searchButton = (ImageView) view.findViewById(R.id.edittext_search);
        view.setOnClickListener(new SearchBarFocusListener(this));
        searchButton.setOnClickListener(searchListener);


        if (maxLength != 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (!TextUtils.isEmpty(hint))
            editText.setHint(hint);
        editText.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void setCancelListener(OnClickListener listener) {
        // The cancel and back buttons come from the inflated layout and are shown only once a
        // listener is given.
        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
        cancelBtn.setVisibility(VISIBLE);
        cancelBtn.setOnClickListener(listener);
    }

    public void setBackListener(OnClickListener listener) {
        Button backBtn = (Button) findViewById(R.id.btn_back);
        backBtn.setVisibility(VISIBLE);
        backBtn.setOnClickListener(listener);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * This only stores the watcher in the field; nothing here registers it with editText.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void setBackground(Drawable background) {
        // The background goes to the inner container, not to this layout. An XML background is
        // set by the View constructor before initViews, so this layout keeps that one.
        if (searchContainer == null) {
            super.setBackground(background);
        } else {
            searchContainer.setBackground(background);
        }
    }

    public void setVoiceMode(boolean isVoiceMode) {
        voiceMode = isVoiceMode;
        // Voice mode sets a voice icon with SearchClickListener. Otherwise, a clear icon and clear
        // listener are set only when the trimmed text is non-empty; with blank text, the button
        // stays visible with the image and listener it had before.
        if (isVoiceMode) {
            clearButton.setVisibility(View.VISIBLE);
            clearButton.setImageResource(R.drawable.common_search_voice_grey);
            clearButton.setOnClickListener(new SearchClickListener(this));
        } else {
            clearButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                clearButton.setImageResource(R.drawable.btn_search_clear);
                clearButton.setVisibility(View.VISIBLE);
                clearButton.setOnClickListener(new SearchBarClearClickListener(this));
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
