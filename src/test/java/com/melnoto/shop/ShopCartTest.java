/*
 * Checks ShopCartActivity against a TestServer cart of three courses, one of them offline and past
 * due: which items start checked, the total and count as items are ticked, deleting a row, opening
 * a course, the order centre or the confirmation screen, and the redirect to login without a
 * session. open() registers a fresh user, fills the cart and waits for the past-due title to
 * appear, so each test starts from a loaded list.
 */
package com.melnoto.shop;

import android.view.View;
import android.widget.CheckBox;

import com.melnoto.R;
import com.melnoto.TestServer;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.mine.activity.ConfirmOrderActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.OrderCenterActivity;
import com.melnoto.mine.activity.ShopCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.melnoto.core.Core.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShopCartTest {

    /** A new user's cart with 11 (99), 13 (59) and the offline 14 (39, past due). */
    private ShopCartActivity open() throws Exception {
        TestServer.register();
        cart(11, 13, 14);
        ShopCartActivity a = start(ShopCartActivity.class);
        // Once the past-due item's title is on screen, the list has finished loading.
        text(root(a), "小学数学·口算训练");
        return a;
    }

    /** All start checked, the past-due item is left out; ticking changes total and count. */
    @Test
    public void listSelectAndTotal() throws Exception {
        ShopCartActivity a = open();
        CheckBox all = a.findViewById(R.id.shopcart_all);
        // The past-due course 14 is not counted: 99 + 59 = 158, over two items.
        assertEquals("¥ 158.0", text(a, R.id.tv_price));
        assertEquals("结算(2)", text(a, R.id.tv_buy));
        assertTrue(all.isChecked());
        View expired = text(root(a), "小学数学·口算训练");
        // The past-due row's checkbox is INVISIBLE rather than GONE, so the row keeps its layout,
        // and the past-due mark shows in its place.
        assertEquals(View.INVISIBLE, inRow(expired, R.id.checkbox).getVisibility());
        assertEquals(View.VISIBLE, inRow(expired, R.id.isPassDue).getVisibility());

        // Unticking course 11 leaves 59 over one item, and select-all is cleared.
        click(text(root(a), "高中数学·函数精讲"), R.id.checkbox);
        assertEquals("¥ 59.0", text(a, R.id.tv_price));
        assertEquals("结算(1)", text(a, R.id.tv_buy));
        assertFalse(all.isChecked());
        // Select-all toggles: the first click ticks every eligible row again (158), the second
        // unticks them all, leaving a count of 0 and checkout disabled.
        click(all);
        assertEquals("¥ 158.0", text(a, R.id.tv_price));
        click(all);
        assertEquals("结算(0)", text(a, R.id.tv_buy));
        assertFalse(a.findViewById(R.id.tv_buy).isEnabled());
    }

    /** Delete removes the row after the reload. */
    @Test
    public void deleteReloads() throws Exception {
        ShopCartActivity a = open();
        click(text(root(a), "初中数学·几何基础"), R.id.right_view);
        // The row disappears only after the list reloads from the server, after which the total
        // drops to 99.
        waitFor(() -> find(root(a), "初中数学·几何基础") == null);
        assertEquals("删除成功", toast());
        assertEquals("¥ 99.0", text(a, R.id.tv_price));
    }

    /** A row opens its course, the title opens the orders, buy opens the confirmation. */
    @Test
    public void openCourseOrdersAndCheckout() throws Exception {
        ShopCartActivity a = open();
        click(text(root(a), "高中数学·函数精讲"), R.id.content_view);
        assertEquals("11", started(a, CourseInfoActivity.class).getStringExtra("courseId"));
        click(a, R.id.tv_title_right);
        started(a, OrderCenterActivity.class);
        String[] ids = cart().split(",");
        click(a, R.id.tv_buy);
        // Checkout passes the checked items' cart ids, the first two returned by cart(), joined
        // with a trailing comma, under request code 110.
        assertEquals(ids[0] + "," + ids[1] + ",", started(a, ConfirmOrderActivity.class, 110).getStringExtra("orderId"));
    }

    /** Without a session the cart answers 401 and sends the user to log in. */
    @Test
    public void loggedOutGoesToLogin() throws Exception {
        TestServer.register();
        // Blanking the stored token sends the cart request without a session; the "401" answer
        // finishes the screen and opens LoginActivity.
        prefs().setHeadToken("");
        ShopCartActivity a = start(ShopCartActivity.class);
        waitFor(a::isFinishing);
        started(a, LoginActivity.class);
    }
}
