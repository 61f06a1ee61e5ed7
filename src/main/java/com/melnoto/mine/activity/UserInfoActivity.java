/*
 * Lets the user view and edit their profile. On start it asks the presenter for the current user,
 * and getUserSuccess fills the name, birth date, school, grade and area fields. Birth date and
 * grade are picked in one shared BottomDialog1 that holds a Selector, which asks a DataProvider
 * for items one level at a time; the area comes from a separate province, city and county
 * BottomDialog. A single TextWatcherListen on five fields turns the confirm button on or off.
 * Confirm copies the field texts into fields, which the getters return, calls updateUser, and
 * closes the screen on success.
 */
package com.melnoto.mine.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.melnoto.R;
import com.melnoto.addressselector.BottomDialog1;
import com.melnoto.addressselector.DataProvider;
import com.melnoto.addressselector.ISelectAble;
import com.melnoto.addressselector.OnCloseListener;
import com.melnoto.addressselector.SelectedListener;
import com.melnoto.addressselector.Selector;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.entity.UpdateUserEntity;
import com.melnoto.mine.entity.UserInfoEntity;
import com.melnoto.mine.fragment.TextWatcherListen;
import com.melnoto.mine.mvp.contract.UserInfoContract;
import com.melnoto.mine.mvp.presenter.UserInfoPresenter;
import com.melnoto.util.LogUtilD;
import com.melnoto.util.NullUtils;
import com.melnoto.util.UIUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class UserInfoActivity extends BaseMvpActivity<UserInfoContract.View, UserInfoPresenter>
        implements UserInfoContract.View, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, AddressSelector.onSelectorAreaPositionListener {
    /**
     * Turns the concatenated picker output such as "2001 年03 月09 日" into "2001-03-09". Spaces are
     * removed first, then 年 and 月 each become a dash and 日 is dropped.
     */
    public static String replaceString(String data) {
        String Data = data.replace(" ", "").replace("年", "-").replace("月", "-").replace("日", "");
        String sCurrentTime = new String(Data);
        return sCurrentTime;
    }
    /**
     * Stage names, rebuilt each time the grade picker opens; for level 0, getDatas reads each
     * item's name from this list by index.
     */
    List<String> first = new ArrayList<>();
    /**
     * Primary-school grades, kept as a field and refilled on each grade-picker open.
     */
    ArrayList<String> primary = new ArrayList<>();
    ArrayList<String> day;
    @BindView(R.id.tv_full_name)
    EditText mTvFullName;
    @BindView(R.id.tv_birth)
    TextView mTvBirth;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_address)
    EditText mTvAddress;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;
    @BindView(R.id.ll_full_name)
    LinearLayout mLlFullName;
    @BindView(R.id.ll_birth)
    LinearLayout mLlBirth;
    @BindView(R.id.ll_area)
    LinearLayout mLlArea;
    @BindView(R.id.tv_school)
    EditText mTvSchool;
    @BindView(R.id.ll_school)
    LinearLayout mLlSchool;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.ll_grade)
    LinearLayout mLlGrade;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    /**
     * Snapshot of the field texts, taken only when confirm is pressed; the matching getters return
     * these, so they stay null until the first confirm.
     */
    String showName;
    String birthday;
    String area;
    String school;
    String grade;
    private String mDisplayName;
    private String mUser_id;
    /**
     * Area codes set by onAddressSelected; each is "" when that level comes back null.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    /**
     * Year items kept from level 0 so the month level can turn the chosen preId back into a year
     * name.
     */
    ArrayList<ISelectAble> datas1;
    /**
     * Month items kept from level 1 so the day level can turn preId into a month name.
     */
    private ArrayList<ISelectAble> mDatas1;
    private int provincePosition;
    private int cityPosition;
    private int countyPosition;
    private String streetCode;
    private int streetPosition;
    /**
     * Area dialog, created on the first open and then reused, so its listeners and styling are set
     * only once.
     */
    private BottomDialog dialog;
    /**
     * Shared by the grade and birth-date pickers; each open passes a new Selector to init.
     */
    private BottomDialog1 dialog1;
    /**
     * Year name chosen at the month level, stored here because the day level only receives the
     * month's preId.
     */
    String year;
    String month;
    private ArrayList<String> arry_years = new ArrayList<>();
    private ArrayList<String> arry_months = new ArrayList<>();
    private ArrayList<String> arry_days = new ArrayList<>();
    /**
     * Kept so a later initListener call can detach the previous watcher before adding a new one.
     */
    private TextWatcherListen mWatcherListen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void initView() {
        // The user id is read from preferences before getUser, and getUserId_2 returns this value.
        mUser_id = UserInfoPrefrenceManager.getInstance().getUser_id();
        mPresenter.getUser();
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        // initListener also runs from onRestart, so the old watcher is removed first; otherwise
        // each field would collect one more watcher per restart.
        if (mWatcherListen != null) {
            mTvFullName.removeTextChangedListener(mWatcherListen);
            mTvBirth.removeTextChangedListener(mWatcherListen);
            mTvArea.removeTextChangedListener(mWatcherListen);
            mTvSchool.removeTextChangedListener(mWatcherListen);
            mTvGrade.removeTextChangedListener(mWatcherListen);
        }
        TextWatcherListen watcherListen = new TextWatcherListen();
        mWatcherListen = watcherListen;
        mTvFullName.addTextChangedListener(watcherListen);
        mTvBirth.addTextChangedListener(watcherListen);
        mTvArea.addTextChangedListener(watcherListen);
        mTvSchool.addTextChangedListener(watcherListen);
        mTvGrade.addTextChangedListener(watcherListen);
        watcherListen.edit(new TextWatcherListen.EditListen() {
            @Override
            public void editListen(int count) {
                // Confirm is enabled only when the count reported by the watcher is above 5 and
                // the name, trimmed, is not empty.
                if (count > 5 && NullUtils.isNotNull(mTvFullName.getText().toString().trim())) {
                    mBtConfirm.setEnabled(true);
                } else {
                    mBtConfirm.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @OnClick({R.id.iv_back, R.id.bt_confirm, R.id.ll_grade, R.id.ll_address, R.id.ll_birth, R.id.ll_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hintKb();
                finish();
                break;
            case R.id.bt_confirm:
                // The texts are copied before updateUser because the getters return these fields
                // rather than reading the views.
                showName = mTvFullName.getText().toString();
                birthday = mTvBirth.getText().toString();
                area = mTvArea.getText().toString();
                school = mTvSchool.getText().toString();
                grade = mTvGrade.getText().toString();
                mPresenter.updateUser();
                break;
            case R.id.ll_birth:
                onYearMonthDayPicker();
                break;
            case R.id.ll_area:
                addressPicker();
                break;
            case R.id.ll_address:
                startActivity(AddAddressActivity.class);
                break;
            case R.id.ll_grade:
                onDoublePicker();
                break;
        }
    }

    private void addressPicker() {

        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new BottomDialog(this);
            dialog.setOnAddressSelectedListener(this);
            dialog.setDialogDismisListener(this);
            dialog.setTextSize(14);
            dialog.setIndicatorBackgroundColor(R.color.color_F04848);
            dialog.setTextSelectedColor(R.color.color_F04848);
            dialog.setTextUnSelectedColor(R.color.color_F04848);
            dialog.setSelectorAreaPositionListener(this);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dialog spans the full width and 60% of the screen height; for example, a 1920 px
            // tall screen gives 1152 px.
            lp.height = (int) (UIUtils.getScreenHeight(mContext) * 0.6);
            window.setAttributes(lp);
            dialog.show();
        }

    }

    public void onDoublePicker() {
        // first and primary are fields and this method can run many times, so both are cleared
        // before refilling; without that, entries would repeat.
        first.clear();//清空学段列表
        first.add("小学");
        first.add("初中");
        first.add("高中");
        final HashMap<Integer, ArrayList<String>> data = new HashMap<>();// 实例化HashMap


        primary.clear();
        primary.add("一年级");
        primary.add("二年级");
        primary.add("三年级");
        primary.add("四年级");
        primary.add("五年级");
        primary.add("六年级");

        ArrayList<String> junior = new ArrayList<>();//实例化数组列表
        junior.clear();
        junior.add("初一");
        junior.add("初二");
        junior.add("初三");


        ArrayList<String> high = new ArrayList<>();//实例化数组列表
        high.clear();
        high.add("高一");
        high.add("高二");
        high.add("高三");

        // Keys 0, 1 and 2 match the ids getDatas gives the stage items, which are their positions
        // in first, so at level 1 preId picks that stage's grade list.
        data.put(0, primary);// 将数组添加进入HashMap
        data.put(1, junior);
        data.put(2, high);


        // 实例化Selector
        Selector selector = new Selector(this, 2, "年级");
        // Level 0 sends the stages, and level 1 uses preId as the key into data to send that
        // stage's grades.
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                if (currentDeep == 0) {
                    receiver.send(getDatas(0, first));
                } else if (currentDeep == 1) {// 第二级：所选学段的年级
                    ArrayList<String> strings = data.get(preId);
                    receiver.send(getDatas(1, strings));
                }
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // Only the last selected item's name is kept, so the field shows a grade such as
                // "初二" and not the stage.
                String text = "";
                for (ISelectAble iSelectAble : selectAbles) {
                    text = iSelectAble.getName();
                }
                mTvGrade.setText(text);
                dialog1.dismiss();
            }

        });
        selector.setCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                dialog1.dismiss();
            }
        });
        // Created once and then rebound to the new selector by init on each open.
        if (dialog1 == null){
            dialog1 = new BottomDialog1(this);
        }
        dialog1.init(this, selector);
        dialog1.show();
    }

    /**
     * Wraps names as ISelectAble items whose id is the item's position. For i == 0 the names come
     * from first by index, not from the list passed in; for i == 1 they come from the passed list.
     * Any other i returns null.
     */
    private ArrayList<ISelectAble> getDatas(int i, final List strings) {
        ArrayList<ISelectAble> ISelectAbles = null;

        // 学段
        if (i == 0) {
            int size = strings.size();
            ISelectAbles = new ArrayList<>(strings.size());
            for (int j = 0; j < size; j++) {
                final int finalJ = j;
                ISelectAbles.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        return first.get(finalJ);
                    }

                    @Override
                    public int getId() {
                        return finalJ;
                    }
                });
            }
        } else if (i == 1) {// 年级

            List<String> strings1 = strings;
            final List<String> finalStrings1 = strings1;
            ArrayList<ISelectAble> ISelectAbles1 = new ArrayList<>(primary.size());
            int size1 = primary.size();
            for (int k = 0; k < finalStrings1.size(); k++) {

                final int finalK = k;
                ISelectAbles1.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        return finalStrings1.get(finalK);
                    }

                    @Override
                    public int getId() {
                        return finalK;
                    }
                });
            }


            ISelectAbles = ISelectAbles1;
        }

        return ISelectAbles;
    }

    /**
     * Same wrapping for the date picker: level 0 takes names from arry_years, levels 1 and 2 from
     * the passed list, and any other level returns null. Ids are positions, which the DataProvider
     * later uses to index datas1 and mDatas1.
     */
    private ArrayList<ISelectAble> getDatas1(int i, final List strings) {
        ArrayList<ISelectAble> ISelectAbles = null;

        // 年
        if (i == 0) {
            int size = strings.size();
            ISelectAbles = new ArrayList<>(strings.size());
            for (int j = 0; j < size; j++) {
                final int finalJ = j;
                ISelectAbles.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        return arry_years.get(finalJ);
                    }

                    @Override
                    public int getId() {
                        return finalJ;
                    }
                });
            }
        } else if (i == 1) {// 月

            List<String> strings1 = strings;
            final List<String> finalStrings1 = strings1;
            ArrayList<ISelectAble> ISelectAbles1 = new ArrayList<>(arry_months.size());
            for (int k = 0; k < finalStrings1.size(); k++) {

                final int finalK = k;
                ISelectAbles1.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        return finalStrings1.get(finalK);
                    }

                    @Override
                    public int getId() {
                        return finalK;
                    }
                });
            }


            ISelectAbles = ISelectAbles1;
        } else if (i == 2) {// 日

            List<String> strings1 = strings;
            final List<String> finalStrings1 = strings1;
            ArrayList<ISelectAble> ISelectAbles1 = new ArrayList<>(strings.size());
            for (int k = 0; k < finalStrings1.size(); k++) {
                final int finalK = k;
                ISelectAbles1.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        return finalStrings1.get(finalK);
                    }

                    @Override
                    public int getId() {
                        return finalK;
                    }
                });
            }


            ISelectAbles = ISelectAbles1;
        }


        return ISelectAbles;
    }

    //年月日
    public void onYearMonthDayPicker() {
        //年
        arry_years.clear();//清空各项数据，重新增加
        arry_months.clear();
        // Years run from 1995 through the current calendar year inclusive, so a current year Y
        // gives Y - 1994 entries.
        for (int p = 1995; p <= Integer.parseInt(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))); p++) {

            // Every year name starts with four digits, which getDay relies on when it parses
            // substring(0, 4).
            arry_years.add(p + " 年");
        }
        //月
        for (int p = 1; p <= 12; p++) {
            // Months are zero-padded to two digits so getDay can compare their first two
            // characters with "02", "04" and so on.
            if (p < 10) {
                arry_months.add("0" + p + " 月");
            } else {
                arry_months.add(p + " 月");
            }
        }

        Selector selector = new Selector(this, 3, "出生日期");
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                if (currentDeep == 0) {
                    datas1 = getDatas1(0, arry_years);
                    receiver.send(datas1);
                } else if (currentDeep == 1) {// 第二级：月
                    // preId is the position of the chosen year in datas1, for example 5 gives
                    // "2000 年".
                    year = datas1.get(preId).getName();
                    mDatas1 = getDatas1(1, arry_months);
                    receiver.send(mDatas1);
                } else if (currentDeep == 2) {// 第三级：所选年月的日
                    // The day list depends on both the stored year and the chosen month, so
                    // February and 30-day months get the right length.
                    receiver.send(getDatas1(2, getDay(year, mDatas1.get(preId).getName())));
                }
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                String text = "";
                for (ISelectAble iSelectAble : selectAbles) {
                    // Names are joined in level order, year then month then day, giving the form
                    // that replaceString expects.
                    text += iSelectAble.getName();
                }
                mTvBirth.setText(replaceString(text));
                dialog1.dismiss();
            }

        });
        selector.setCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                dialog1.dismiss();

            }
        });
        if (dialog1 == null){
            dialog1 = new BottomDialog1(this);
        }
        dialog1.init(this, selector);
        dialog1.show();
    }

    // 获取日期
    public ArrayList getDay(String years, String months) {
        arry_days.clear();
        Integer y1 = Integer.valueOf(years.substring(0, 4));
        String months2 = months.substring(0, 2);//月
        if ((y1 % 4 == 0 && y1 % 100 != 0) || y1 % 400 == 0) {
            if ("02".equals(months2)) {
                LogUtilD.e("XG UserInfoActivity.", "getDay/ 闰 2 月 " + y1 + months);
                return getday(29);
            }
        } else {
            if ("02".equals(months2)) {
                return getday(28);
            }
        }
        switch (months2) {
            case "04":
            case "06":
            case "09":
            case "11":
                return getday(30);
            default:
                return getday(31);
        }
    }

    /**
     * Appends "01 日" through a day number with " 日" to arry_days and returns that same list, so it
     * relies on getDay clearing it first.
     */
    private ArrayList getday(int a) {
        for (int p = 1; p <= a; p++) {
            if (p < 10) {
                arry_days.add("0" + p + " 日");
            } else {
                arry_days.add(p + " 日");
            }

        }
        return arry_days;
    }


    /**
     * Hides the soft keyboard only when some view has focus, since the window token comes from the
     * focused view.
     */
    public void closeInput() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);//收起键盘

            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public String getUserId_2() {
        return mUser_id;
    }

    @Override
    public String getShowName() {
        return showName;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public String getArea() {
        return area;
    }

    @Override
    public String getSchool() {
        return school;
    }

    @Override
    public String getGrade() {
        return grade;
    }

    @Override
    public void getUserSuccess(UserInfoEntity entity) {
        UserInfoEntity.DataBean.UserBean user = entity.getData().getUser();
        mDisplayName = user.getDisplayName();
        mTvFullName.setText(mDisplayName);
        mTvBirth.setText(user.getBirthday());
        mTvSchool.setText(user.getSchool());
        mTvGrade.setText(user.getGrade());

        entity.getData().getUserAddress();
        mTvArea.setText(user.getArea());

    }

    @Override
    public void getUserFailure(String err) {
        toast(err);
    }

    @Override
    public void updateUserSuccess(UpdateUserEntity entity) {
        toast(entity.getMessage());
        finish();
    }

    @Override
    public void updateUserFailure(String err) {
        toast(err);
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen, for example from AddAddressActivity, reloads the user and
        // reattaches the watchers.
        mPresenter.getUser();
        initListener();
        super.onRestart();

    }

    @Override
    public void onAddressSelected(Province province, City city, County county) {
        //接口回调，取得省市区三个对象的编码和名称
        provinceCode = province == null ? "" : province.code;
        cityCode = city == null ? "" : city.code;
        countyCode = county == null ? "" : county.code;
        String sTitle = (province == null ? "" : province.name) + (city == null ? "" : city.name) + (county == null ? "" : county.name);
        mTvArea.setText(sTitle);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogclose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition) {
        // Stores the positions the area selector reports for each level.
        this.provincePosition = provincePosition;
        this.cityPosition = cityPosition;
        this.countyPosition = countyPosition;
    }
}
