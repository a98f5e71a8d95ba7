/*
 * Follows one paid order of menu 1 from the paid list into the comment screen, then checks that
 * the saved comment is first on the store's detail list. A second test makes the backend answer
 * with an error and checks that the loading dialog closes on an empty list.
 */
package com.valbero.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.RatingBar;

import com.valbero.AppTestBase;
import com.valbero.bean.MyOrder;
import com.valbero.bean.StoreInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class OrdersTest extends AppTestBase
{
    @Test
    public void orderOfACategoryIsCommentedAndTheCommentShowsOnTheStore()
    {
        login();
        AlreadyPaidActivity paid = launch(AlreadyPaidActivity.class, new Intent().putExtra("menu_id", "1"));
        ListView orders = (ListView) paid.findViewById(R.id.listView1);
        await(() -> orders.getChildCount() > 0);
        // The logged-in user has a single order under menu 1; its price of 336 shows as 336.0
        // after the currency sign.
        assertEquals(1, orders.getCount());
        assertEquals("海底捞火锅(王府井店)", text(paid, R.id.textView1));
        assertEquals("￥336.0", text(paid, R.id.textView2));
        paid.findViewById(R.id.button1).performClick();
        Intent next = started(paid);
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((MyOrder.Order) next.getSerializableExtra("order")).store_id);
        // Writing the intent to a Parcel forces the serializable order extra to actually
        // serialize, so a non-serializable field fails here.
        next.writeToParcel(Parcel.obtain(), 0);

        CommentActivity comment = launch(CommentActivity.class, next);
        assertEquals("海底捞火锅(王府井店)", text(comment, R.id.textView1));
        assertEquals("数量:2", text(comment, R.id.textView4));
        // Submitting with no rating or text only shows a toast; after rating 4 and typing a
        // comment, submitting finishes the activity.
        comment.findViewById(R.id.rightBtn).performClick();
        assertEquals("亲,填写个评价呗！", toast());
        ((RatingBar) comment.findViewById(R.id.startToal)).setRating(4);
        type(comment, R.id.editText1, "锅底很香");
        comment.findViewById(R.id.rightBtn).performClick();
        await(comment::isFinishing);

        ShopDetailActivity detail = launch(ShopDetailActivity.class, new Intent().putExtra("store_id", "1"));
        ListView comments = (ListView) detail.findViewById(R.id.lv_pingjia);
        await(() -> comments.getAdapter() != null);
        // The new comment is the adapter's first item; start_num is compared as a double with zero
        // tolerance, so it must be exactly 4.
        StoreInfo.StoreComment first = (StoreInfo.StoreComment) comments.getAdapter().getItem(0);
        assertEquals("锅底很香", first.content);
        assertEquals(4, first.start_num, 0);
    }

    @Test
    public void anErrorReplyEndsTheLoading() throws IOException
    {
        // The next backend reply is a failure JSON, so the list must stay empty and the dialog
        // must not stay open.
        backendAnswers("{\"success\":false,\"msg\":\"请先登录\"}");
        AlreadyPaidActivity paid = launch(AlreadyPaidActivity.class, new Intent().putExtra("menu_id", "1"));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) paid.findViewById(R.id.listView1)).getCount());
    }
}
