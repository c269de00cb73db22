/*
 * Exercises the Tehillim screens together with TehillimApi calls that go over the network. Books
 * are created, and chapters claimed or marked read, through TehillimApi's callback methods.
 * TehillimWallActivity, TehillimBookActivity and TehillimReaderActivity are then driven, and their
 * text, grid states and result Intents are checked. Answers arrive on other threads, so call turns
 * a callback into a value, and await alternates main-looper idling with short real sleeps until a
 * value appears or 20 seconds pass. Views are found by walking the decor view tree, and each test
 * works on a book it creates itself.
 */
package com.fendelin.hebrewcalendar2.tehillim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.fendelin.hebrewcalendar2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import kotlin.Unit;

/** Tehillim wall and book screens against the local stand-in of readings.example. */
@RunWith(RobolectricTestRunner.class)
public class TehillimTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void framesAtADisplaysRate() {
        // The claim overlay's pulse restarts itself from its end action; with frame callbacks
        // posted at no delay the paused looper never gets past them.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
    }

    @Test
    public void aBookCreatedFromTheWallShowsOnTheWall() {
        ActivityController<TehillimWallActivity> wall =
                Robolectric.buildActivity(TehillimWallActivity.class).setup();
        // The create button is matched by its visible text, so changing that string changes what
        // gets tapped.
        find(wall.get().getWindow().getDecorView(), Button.class,
                b -> b.getText().toString().equals(ctx.getString(R.string.tehillim_create_title))).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The nano-time suffix keeps the name distinct from books left by other tests or runs.
        String name = "Wall book " + System.nanoTime();
        find(dialog.getWindow().getDecorView(), EditText.class, e -> true).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The book opens only after the create call answers, so the started Intent is awaited.
        Intent opened = await(() -> shadowOf(wall.get()).getNextStartedActivity());
        assertEquals(TehillimBookActivity.class.getName(), opened.getComponent().getClassName());
        // EXTRA_VIA tells the book how it was opened; creating from the wall sends created.
        assertEquals("created", opened.getStringExtra(TehillimBookActivity.EXTRA_VIA));

        // Pausing and resuming lets the wall load again, and the awaited text shows that the new
        // book is listed.
        wall.pause().resume();
        await(() -> findOrNull(wall.get().getWindow().getDecorView(), TextView.class,
                t -> t.getText().toString().equals(name)));
    }

    @Test
    public void claimingChapter23MarksItAndReadingItMovesTheCount() {
        String id = createBook();
        // Claims are given out in order, so these 22 API claims take chapters 1 to 22 and the
        // book's own claim must get 23.
        for (int i = 1; i <= 22; i++) claim(id);

        ActivityController<TehillimBookActivity> book = Robolectric.buildActivity(TehillimBookActivity.class,
                new Intent(ctx, TehillimBookActivity.class).putExtra("tehillim_book_id", id)
                        .putExtra("tehillim_via", "deeplink")).setup();
        View root = book.get().getWindow().getDecorView();
        // The count shows chapters read out of 150, and claiming alone reads nothing, so it still
        // shows 0.
        await(() -> findOrNull(root, TextView.class, t -> t.getText().toString().startsWith("0 / 150")));
        Intent reader = claimInTheBook(book);
        assertEquals(23, reader.getIntExtra(TehillimReaderActivity.EXTRA_CHAPTER, 0));
        TehillimFlameGridView grid = find(root, TehillimFlameGridView.class, g -> true);
        // Chapter 23 sits at index 22 of the zero-based state list.
        assertEquals(TehillimFlameGridView.State.CLAIMED, grid.getStates().get(22));

        // "I finished reading" in the reader; its result goes back to the book.
        Activity readerActivity = readToTheEnd(reader);
        // The reader was built by hand, so its result is handed to the book here, the way the
        // system would deliver it on return.
        shadowOf(book.get()).receiveResult(reader, shadowOf(readerActivity).getResultCode(),
                shadowOf(readerActivity).getResultIntent());

        await(() -> findOrNull(root, TextView.class, t -> t.getText().toString().startsWith("1 / 150")));
        assertEquals(TehillimFlameGridView.State.READ, grid.getStates().get(22));
    }

    @Test
    public void aClaimWhenEveryChapterIsTakenIsRefused() {
        String id = createBook();
        // The i-th claim takes chapter i, up to all 150.
        for (int i = 1; i <= 150; i++) assertEquals(i, claim(id));
        TehillimApi.Result<TehillimClaimResult> refused =
                call(cb -> TehillimApi.INSTANCE.claim(ctx, id, r -> { cb.accept(r); return Unit.INSTANCE; }));
        // With nothing left open, the claim fails with HTTP 409 and a body that mentions
        // all_taken.
        TehillimApi.HttpError error = (TehillimApi.HttpError) ((TehillimApi.Result.Failure) (Object) refused).getError();
        assertEquals(409, error.getCode());
        assertTrue(error.getBodyExcerpt().contains("all_taken"));
    }

    @Test
    public void readingTheLastOpenChapterReportsTheCycleDoneAndStartsTheNext() {
        // Two goal cycles, so finishing the first starts a second instead of ending the book.
        String id = createBook(2);
        // Each of the 149 claim-then-read pairs waits for its answer, leaving only chapter 150
        // open.
        for (int i = 1; i <= 149; i++) {
            int chapter = claim(id);
            call(cb -> TehillimApi.INSTANCE.markRead(ctx, id, chapter, r -> { cb.accept(r); return Unit.INSTANCE; }));
        }
        ActivityController<TehillimBookActivity> book = Robolectric.buildActivity(TehillimBookActivity.class,
                new Intent(ctx, TehillimBookActivity.class).putExtra("tehillim_book_id", id)).setup();
        View root = book.get().getWindow().getDecorView();
        await(() -> findOrNull(root, TextView.class, t -> t.getText().toString().startsWith("149 / 150")));
        Intent reader = claimInTheBook(book);
        assertEquals(150, reader.getIntExtra(TehillimReaderActivity.EXTRA_CHAPTER, 0));
        Activity readerActivity = readToTheEnd(reader);
        Intent result = shadowOf(readerActivity).getResultIntent();
        // Reading the last open chapter makes the reader's result carry the cycle-completed flag.
        assertTrue(result.getBooleanExtra(TehillimReaderActivity.EXTRA_CYCLE_COMPLETED, false));
        shadowOf(book.get()).receiveResult(reader, shadowOf(readerActivity).getResultCode(), result);

        // The book answers that flag with a message dialog.
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.tehillim_cycle_complete),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        // The second of the two cycles starts with every chapter open again.
        await(() -> findOrNull(root, TextView.class, t -> t.getText().toString().startsWith("0 / 150")));
    }

    @Test
    public void chapterNumbersInHebrewLetters() {
        // Numbers become Hebrew letters with a geresh or gershayim. 15 and 16 are written as 9+6
        // and 9+7, and 0 falls back to the digit.
        assertEquals("ה׳", TehillimGematria.INSTANCE.toGematria(5));
        assertEquals("ט״ו", TehillimGematria.INSTANCE.toGematria(15));
        assertEquals("ט״ז", TehillimGematria.INSTANCE.toGematria(16));
        assertEquals("קי״ט", TehillimGematria.INSTANCE.toGematria(119));
        assertEquals("ק״נ", TehillimGematria.INSTANCE.toGematria(150));
        assertEquals("0", TehillimGematria.INSTANCE.toGematria(0));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the book's claim button; returns the reader it opens for the claimed chapter. */
    private Intent claimInTheBook(ActivityController<TehillimBookActivity> book) {
        find(book.get().getWindow().getDecorView(), Button.class,
                b -> b.getText().toString().equals(ctx.getString(R.string.tehillim_claim_chapter))).performClick();
        // Yields null until the book asks for the reader, so await keeps looping.
        return await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r =
                    shadowOf(book.get()).getNextStartedActivityForResult();
            return r == null ? null : r.intent;
        });
    }

    /** "I finished reading" in the reader; it finishes with its result for the book. */
    private static Activity readToTheEnd(Intent reader) {
        // Built from the Intent the book sent, so its chapter extra is the claimed chapter.
        Activity readerActivity = Robolectric.buildActivity(TehillimReaderActivity.class, reader).setup().get();
        readerActivity.findViewById(R.id.tehillim_done).performClick();
        // The reader finishes only after its click has been handled, so finishing is awaited.
        await(() -> readerActivity.isFinishing() ? Boolean.TRUE : null);
        return readerActivity;
    }

    private String createBook() {
        return createBook(1);
    }

    private String createBook(int goalCycles) {
        // goalCycles sets how many rounds of 150 chapters the book runs; the other arguments are
        // fixed test values.
        TehillimApi.Result<TehillimCreateResult> r = call(cb -> TehillimApi.INSTANCE.createBook(ctx, "refuah",
                "Test book", "en", true, goalCycles, null, null, res -> { cb.accept(res); return Unit.INSTANCE; }));
        // The id the service gave the new book.
        return ((TehillimApi.Result.Success<TehillimCreateResult>) r).getValue().getId();
    }

    private int claim(String id) {
        TehillimApi.Result<TehillimClaimResult> r =
                call(cb -> TehillimApi.INSTANCE.claim(ctx, id, res -> { cb.accept(res); return Unit.INSTANCE; }));
        // The chapter this claim took.
        return ((TehillimApi.Result.Success<TehillimClaimResult>) r).getValue().getFirstChapter();
    }

    /**
     * Starts an async call with a consumer that stores its answer, then waits for that answer. A
     * null answer counts as none and waits until the timeout.
     */
    private static <T> T call(Consumer<Consumer<T>> start) {
        AtomicReference<T> out = new AtomicReference<>();
        start.accept(out::set);
        return await(out::get);
    }

    /** Runs the main looper (and real time, for the network) until [value] gives non-null. */
    private static <T> T await(Supplier<T> value) {
        // Twenty seconds of real time bound the wait, since network answers do not come from the
        // looper's clock.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // Runs posted main-thread work, such as callbacks and frame callbacks, for 50 ms of
            // looper time each round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.get();
            if (v != null) return v;
            try {
                // The short real sleep gives the background threads time to deliver.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private static <V extends View> V find(View root, Class<V> type, Predicate<V> match) {
        V v = findOrNull(root, type, match);
        assertNotNull(type.getSimpleName() + " not found", v);
        return v;
    }

    private static <V extends View> V findOrNull(View root, Class<V> type, Predicate<V> match) {
        // Depth-first and pre-order: the root is tested before its children, and the first match
        // in child order wins.
        if (type.isInstance(root) && match.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = findOrNull(g.getChildAt(i), type, match);
                if (v != null) return v;
            }
        }
        return null;
    }
}
