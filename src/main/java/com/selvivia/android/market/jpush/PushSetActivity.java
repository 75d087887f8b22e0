/*
 * Screen for setting the push alias and tags. onClick sends each button to setTag or setAlias,
 * which trim the text, check it against VALID and, if it passes, send a SET_TAGS or SET_ALIAS
 * message to PushSetHandler. Empty or invalid input only shows a toast and sends nothing.
 */
package com.selvivia.android.market.jpush;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.TagAliasCallback;

import com.selvivia.android.market.R;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 推送设置：设置别名和标签，结果由 AliasCallback / TagCallback 提示
 */
public class PushSetActivity extends InstrumentedActivity implements View.OnClickListener {

    final PushSetHandler handler = new PushSetHandler(this);
    final TagAliasCallback aliasCallback = new AliasCallback(this);
    final TagCallback tagCallback = new TagCallback(this);

    /** 别名和标签只能是数字、英文字母、中文、_ 和 - */
    private static final Pattern VALID = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]+$");

    private EditText tagEdit;
    private EditText aliasEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_set_dialog);
        tagEdit = (EditText) findViewById(R.id.et_tag);
        aliasEdit = (EditText) findViewById(R.id.et_alias);
        findViewById(R.id.bt_tag).setOnClickListener(this);
        findViewById(R.id.bt_alias).setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_tag:
            setTag();
            break;
        case R.id.bt_alias:
            setAlias();
            break;
        default:
            break;
        }
    }

    /**
     * 多个标签以逗号分隔
     */
    private void setTag() {
        String tag = tagEdit.getText().toString().trim();
        if (AppInfoUtil.isEmpty(tag)) {
            Toast.makeText(this, "标签不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Set<String> tagSet = new LinkedHashSet<String>();
        // Splits on commas with optional spaces: "a, b ,a" gives a, b, a, and the set keeps a and
        // b once each, in first-seen order. split drops a trailing comma, but an empty piece as in
        // "a,,b" fails VALID, which needs at least one character.
        for (String t : tag.split("\\s*,\\s*")) {
            // One bad tag rejects the whole input.
            if (!VALID.matcher(t).matches()) {
                Toast.makeText(this, "格式不对：只能是数字、英文字母、中文、_ 和 -", Toast.LENGTH_SHORT).show();
                return;
            }
            tagSet.add(t);
        }
        // The set travels as the message's obj, with SET_TAGS as its what.
        handler.sendMessage(handler.obtainMessage(PushSetHandler.SET_TAGS, tagSet));
    }

    private void setAlias() {
        String alias = aliasEdit.getText().toString().trim();
        if (AppInfoUtil.isEmpty(alias)) {
            Toast.makeText(this, "别名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The alias is checked as a whole, so a comma in it fails.
        if (!VALID.matcher(alias).matches()) {
            Toast.makeText(this, "格式不对：只能是数字、英文字母、中文、_ 和 -", Toast.LENGTH_SHORT).show();
            return;
        }
        handler.sendMessage(handler.obtainMessage(PushSetHandler.SET_ALIAS, alias));
    }
}
