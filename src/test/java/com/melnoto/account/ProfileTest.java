/*
 * Tests UserInfoActivity's profile form and AddAddressActivity's address form against the test
 * server. Each picker is driven through the latest dialog's list with Core.pick. editProfile fills
 * text fields and three chained pickers, saves, then reads the user back through the API to check
 * what the server stored. deliveryAddress checks when confirm is enabled, the phone check, the
 * result Intent, and the prefill when the form opens again.
 */
package com.melnoto.account;

import android.content.Intent;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.mine.activity.AddAddressActivity;
import com.melnoto.mine.activity.UserInfoActivity;
import com.melnoto.mine.entity.UserInfoEntity;
import com.melnoto.network.ApiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the profile with its pickers and the delivery address. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Loading leaves confirm off, an edit turns it on; the pickers fill date, grade and area; the server keeps it. */
    @Test
    public void editProfile() throws Exception {
        TestServer.register();
        UserInfoActivity a = start(UserInfoActivity.class);
        waitFor(() -> "新同学".equals(text(a, R.id.tv_full_name)));
        // Confirm stays disabled after the server's data fills the fields, so loading does not
        // count as an edit. The user's set after loading is what enables it.
        assertFalse(a.findViewById(R.id.bt_confirm).isEnabled());
        set(a, R.id.tv_full_name, "王小新");
        assertTrue(a.findViewById(R.id.bt_confirm).isEnabled());
        set(a, R.id.tv_school, "实验中学");

        // The birth picker chains three lists (year, month, day), and each pick replaces the
        // dialog, so dialogList reaches the next list. February 1999 gives 28 day rows and
        // February 2000 gives 29, so the day count follows leap years.
        click(a, R.id.ll_birth);
        pick("1999 年");
        pick("02 月");
        assertEquals(28, dialogList().getAdapter().getCount());
        click(a, R.id.ll_birth);
        pick("2000 年");
        pick("02 月");
        assertEquals(29, dialogList().getAdapter().getCount());
        pick("29 日");
        // The chosen date is written as yyyy-MM-dd with a zero-padded month.
        assertEquals("2000-02-29", text(a, R.id.tv_birth));

        // The grade picker has two levels, stage and then grade; only the second pick is shown in
        // the field.
        click(a, R.id.ll_grade);
        pick("初中");
        pick("初二");
        assertEquals("初二", text(a, R.id.tv_grade));

        // The area picks go by position: province 2, city 1, county 0. The field shows the three
        // names joined with no separator.
        click(a, R.id.ll_area);
        pick(2);
        pick(1);
        pick(0);
        assertEquals("浙江省宁波市海曙区", text(a, R.id.tv_area));

        // The address row starts AddAddressActivity; started consumes that start, and the profile
        // screen stays open for confirm.
        click(a, R.id.ll_address);
        started(a, AddAddressActivity.class);
        click(a, R.id.bt_confirm);
        waitFor(a::isFinishing);
        assertEquals("修改成功", toast());
        // The user is read back through the GET API on the test thread, so each assertion checks
        // the server's copy rather than the screen.
        UserInfoEntity.DataBean.UserBean user = ApiUtils.getGet().getUser().execute().body().getData().getUser();
        assertEquals("王小新", user.getDisplayName());
        assertEquals("2000-02-29", user.getBirthday());
        assertEquals("实验中学", user.getSchool());
        assertEquals("初二", user.getGrade());
        assertEquals("浙江省宁波市海曙区", user.getArea());
    }

    /** Confirm waits for all four fields, a bad phone is refused; the saved address comes back and prefills. */
    @Test
    public void deliveryAddress() throws Exception {
        TestServer.register();
        AddAddressActivity a = start(AddAddressActivity.class);
        assertEquals("收货地址", text(a, R.id.tv_title_name));
        set(a, R.id.et_name, "李雷");
        set(a, R.id.et_phone, "12345");
        set(a, R.id.et_address, "人民路8号");
        // With three text fields filled but no area, confirm stays off. The picks 1, 0, 1 fill the
        // fourth field and enable it.
        assertFalse(a.findViewById(R.id.bt_confirm).isEnabled());
        click(a, R.id.ll_area);
        pick(1);
        pick(0);
        pick(1);
        assertTrue(a.findViewById(R.id.bt_confirm).isEnabled());
        click(a, R.id.bt_confirm);
        // A 5-digit phone passes the enabling rule but is refused on submit with a toast, and the
        // screen stays open.
        assertEquals("请输入正确的手机号", toast());
        set(a, R.id.et_phone, "13912345678");
        click(a, R.id.bt_confirm);
        waitFor(a::isFinishing);
        // Success finishes the screen with result code 110 and returns every field as a String
        // extra, keyed as in keys.
        assertEquals(110, shadowOf(a).getResultCode());
        Intent back = shadowOf(a).getResultIntent();
        String[] keys = {"name", "phone", "province", "city", "county", "address"};
        String[] values = {"李雷", "13912345678", "上海市", "上海市", "徐汇区", "人民路8号"};
        for (int k = 0; k < keys.length; k++) assertEquals(values[k], back.getStringExtra(keys[k]));

        // A new AddAddressActivity loads the saved address from the server, so the name, the
        // joined area and an enabled confirm reappear without any input.
        AddAddressActivity again = start(AddAddressActivity.class);
        waitFor(() -> "李雷".equals(text(again, R.id.et_name)));
        assertEquals("上海市上海市徐汇区", text(again, R.id.tv_area));
        assertTrue(again.findViewById(R.id.bt_confirm).isEnabled());
    }
}
