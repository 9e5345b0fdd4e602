/*
 * Keeps an EditText holding a decimal amount in shape while the user types. onTextChanged removes
 * a second decimal point, cuts extra fraction digits, turns a lone point into "0." and a leading
 * zero into just "0", then regroups the integer part with commas. afterTextChanged sets a length
 * limit and compares the value, with commas removed, against the optional max and min amounts,
 * calling the matching listener. hasPoint carries over from one onTextChanged call to the next.
 * When this watcher is added to editText, each setText here runs the callbacks again on the
 * rewritten text.
 */
package com.minoto.news.view;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputTextWatcher implements TextWatcher {
    private static final String Period = ".";
    private static final String Zero = "0";

    private static final int DEFAULT_DECIMAL_DIGITS = 2;//默认的小数位为2
    private int digits = DEFAULT_DECIMAL_DIGITS; //设置小数位数控制变量
    private String beforeText;     //变化前的内容
    private EditText editText = null;  //传入的EditText
    private boolean hasPoint = false; //是否有小数点存在
    private int totalDigits ;         //允许输入的总位数
    private int decimalDigits ;       //允许输入的小数位
    /**
     * A value of zero or below, such as the -1 default, turns the matching check in
     * afterTextChanged off.
     */
    private Double maxAmount = -1D;
    private Double minAmount = -1D;


    private OnExceedListener onExceedListener;
    private OnMinListener onMinListener;

    public interface OnExceedListener {
        void onExceed();
    }

    public interface OnMinListener {
        void onMin();
    }

    private OnTextChange onTextChange;
    public interface OnTextChange {
        void onChange(String curText);
    }


    /**
     * A null field or a count of zero or less throws RuntimeException. decimalDigits sets the
     * digits limit that onTextChanged cuts to, and totalDigits sets the length filter applied in
     * afterTextChanged.
     */
    public DecimalInputTextWatcher(EditText editText, int totalDigits, int decimalDigits) {
        if(editText == null){
            throw new RuntimeException("editText can not be null");
        }
        this.editText = editText;

        if(totalDigits <= 0){
            throw new RuntimeException("totalDigits must > 0");
        }
        if(decimalDigits <= 0){
            throw new RuntimeException("decimalDigits must > 0");
        }
        this.totalDigits = totalDigits;
        this.decimalDigits = decimalDigits;
        this.digits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        beforeText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // hasPoint still holds the result of the previous call, so a second point typed at the end
        // is dropped: "1.2." becomes "1.2". The early return skips the rest of this pass.
        if (hasPoint && s.length() > 0 && s.subSequence(s.length() -1, s .length()) .toString() .equals(Period) && pointCount(s.toString()) > 1) {
            s = s.subSequence(0, s.length() - 1);
            editText.setText(s);
            editText.setSelection(s.length());
            return;
        }
        if(s.toString().contains(Period)){
            // Fraction length is the text length minus one minus the index of the point. With
            // digits 2, "3.456" has 5 - 1 - 1 = 3 fraction digits, so it is cut to substring(0, 1
            // + 2 + 1), giving "3.45".
            if(s.length() - 1 - s.toString().indexOf(Period) > digits){
                s = s.toString().subSequence(0, s.toString().indexOf(Period) + digits+ 1);
                editText.setText(s);
                editText.setSelection(s.length());
            }
            hasPoint = true;
        }else{
            hasPoint = false;
        }

        // A lone "." becomes "0." with the cursor after the point.
        if (s.toString().trim().substring(0).equals(Period)) { //如果内容只有一个小数点
            s = Zero +s;
            editText.setText(s);
            editText.setSelection(2);
        }
        // "05" is cut back to "0", but "0.5" passes because its second character is the point.
        if (s.toString().startsWith(Zero) && s.toString().trim().length() > 1 &&
                !s.toString().substring(1, 1 + 1).equals(Period)) { //如果第一个是0， 第二个不是小数点
            editText.setText(s.subSequence(0, 1));
            editText.setSelection(1);
            return;
        }
        if (null!=onTextChange){
            onTextChange.onChange(s.toString());
        }

        // Grouping runs only when the replaced span and the inserted text differ in length, so a
        // same-length replacement keeps the text as typed.
        if(before != count) {


            // 有小数点时，分离整数部分和小数部分
            String tempValue;
            String decimalValue;
            if (s.toString().contains(".")) {
                // Old commas are stripped from the integer part so it can be regrouped from
                // scratch. The fraction keeps its leading point.
                tempValue = s.toString().substring(0, s.toString().indexOf(".")).replace(",", "");
                decimalValue = s.toString().substring(s.toString().indexOf("."), s.toString().length());
            } else {
                tempValue = s.toString().replace(",", "");
                decimalValue = "";
            }
            // Example "1234567": number is 2 and mod is 1. The first pass gives "1,23" and leaves
            // "4567", the second gives "1,234,56" and leaves "7", and the result is "1,234,567".
            int number = tempValue.length()/3;
            // 数字长度要>3才需要每3位一隔
            if(tempValue.length()>=3) {
                // 取模
                int mod = tempValue.length() % 3;
                // 若余为0，需再减1位
                if(mod == 0){
                    number = tempValue.length()/3 - 1;
                    mod = 3;
                }
                String value = "";
                for (int i = 0; i < number; i++) {
                    // 每3位已,分隔
                    value = value+tempValue.substring(0, mod)+","+tempValue.substring(mod, 3);
                    // 剩余字符
                    tempValue = tempValue.substring(3, tempValue.length());
                }

                // 拼接组合后的数据
                value = value+tempValue;
                value = value + decimalValue;

                editText.setText(value);
            }

        }
        // The cursor moves to the end after every pass that gets here, including edits made in the
        // middle of the number.
        editText.setSelection(editText.getText().length()); //设置光标在最后
    }

    /**
     * Counts each '.' in value, so a second point can be spotted.
     */
    private int pointCount(String value) {
        char[] str = value.toCharArray();
        int count = 0;
        for (int i = 0; i < str.length; i++) {
            if (String.valueOf(str[i]).equals(Period)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        //总长度的限制
        InputFilter[] filters;
        filters = new InputFilter[1];
        // The filter is rebuilt on every change and limits the whole text, commas and point
        // included, to totalDigits characters.
        filters[0] = new InputFilter.LengthFilter(totalDigits);
        editText.setFilters(filters);
        try {

            // Text that does not parse, such as an empty field, throws here and is swallowed by
            // the catch, so neither listener fires.
            if(maxAmount>0 && onExceedListener!=null&&Double.valueOf(temp.replaceAll(",", ""))>maxAmount){
                onExceedListener.onExceed();
            }
            if(minAmount>0 && onMinListener!=null&&Double.valueOf(temp.replaceAll(",", ""))<minAmount){
                onMinListener.onMin();
            }

        } catch (Exception e) {
        }


    }

    public void setOnExceedListener(OnExceedListener  onExceedListener) {
        this.onExceedListener = onExceedListener;
    }

    public void setOnMinListener(OnMinListener onMinListener) {
        this.onMinListener = onMinListener;
    }

    public OnTextChange getOnTextChange() {
        return onTextChange;
    }

    public void setOnTextChange(OnTextChange onTextChange) {
        this.onTextChange = onTextChange;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }
}
