/*
 * Tracks analytics events: b(Event) hands c(Event) to io.bidmachine.analytics.a_2.b, and c wraps
 * the event in an entity a_2 envelope and stores it through b, or sends it alone if storing fails.
 * a(int) reads pending envelopes and sends them once their count reaches the threshold; otherwise
 * it schedules d, which reruns a(0). Sending gives each chunk to b.b, posts it as an e_2 request
 * with the nested b_2 as callback, then schedules again; b_2 passes results back to b.a or b.c.
 */
package io.bidmachine.analytics.tracker;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.Utils;
import io.bidmachine.analytics.entity.Event;
import io.bidmachine.analytics.tracker.network.c_2;
import io.bidmachine.analytics.tracker.network.e_2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    @NonNull
    public final AnalyticsConfig                              a;
    @NonNull
    public final io.bidmachine.analytics.tracker.storage.a_2 b;
    @NonNull
    public final b_2                                          c;
    @NonNull
    public final Runnable                                     d = this::a;

    public a_2(@NonNull AnalyticsConfig config, @NonNull io.bidmachine.analytics.tracker.storage.a_2 storage) {
        this.a = config;
        this.b = storage;
        this.c = new b_2(storage);
        // At construction c() is handed off, so whatever b.a() returns is sent through a(List).
        io.bidmachine.analytics.a_2.b(this::c);
    }

    // Flush pending
    private void a() {
        // A threshold of 0 sends any non-empty list, so the timed run either sends what is pending
        // or, when nothing is pending, schedules itself again.
        a(0);
    }

    // Dispatch
    private void a(Event bmEvent) {
        c(bmEvent);
    }

    // Flush storage if ready. Otherwise schedule flush.
    @WorkerThread
    public final void a(int sizeThreshold) {
        try {
            List<io.bidmachine.analytics.entity.a_2> pending = b.a(a.getEventBatchMaxSize());
            int count = pending.size();
            // E.g. with getEventBatchSize 10 and 4 pending, 4 < 10 schedules d instead; when d
            // fires, a(0) sends all 4.
            if (count > 0 && count >= sizeThreshold) {
                a(pending);
            } else {
                b();
            }
        } catch (Throwable ignored) {
        }
    }

    // Send one event
    @WorkerThread
    public final void a(@NonNull io.bidmachine.analytics.entity.a_2 envelope) {
        List<io.bidmachine.analytics.entity.a_2> single = new ArrayList<>();
        single.add(envelope);
        a(single);
    }

    // Split into batches. Send each.
    @WorkerThread
    public final void a(@NonNull List<io.bidmachine.analytics.entity.a_2> envelopes) {
        for (List<io.bidmachine.analytics.entity.a_2> batch : Utils.split(envelopes, a.getEventBatchMaxSize())) {
            // b.b receives each chunk before its request is built and started with f().
            b.b(batch);

            new e_2(a.getRequestUrl(), batch)
                    .a((c_2) c)
                    .a((io.bidmachine.analytics.tracker.network.b_2) c)
                    .f();
        }
        // Rescheduling after every send keeps the timed flush running.
        b();
    }

    // Schedule
    public final void b() {
        io.bidmachine.analytics.a_2.b(d, a.getIntervalMs());
    }

    // Public API
    public void b(@NonNull Event bmEvent) {
        io.bidmachine.analytics.a_2.b(() -> a(bmEvent));
    }

    // Store event
    @WorkerThread
    public final boolean b(@NonNull io.bidmachine.analytics.entity.a_2 envelope) {
        return b.a(envelope);
    }

    // Flush stored events
    @WorkerThread
    public final void c() {
        try {
            a(b.a());
        } catch (Throwable ignored) {
        }
    }

    // Add event
    @WorkerThread
    public final synchronized void c(@NonNull Event bmEvent) {
        try {
            io.bidmachine.analytics.entity.a_2 envelope = new io.bidmachine.analytics.entity.a_2(a.getContext(), bmEvent);
            if (b(envelope)) {
                a(a.getEventBatchSize());
            } else {
                // Storing failed: send the event directly as a single-item batch.
                a(envelope);
            }
        } catch (Throwable ignored) {
        }
    }

    // Request callback
    public static final class b_2 implements c_2, io.bidmachine.analytics.tracker.network.b_2 {

        @NonNull
        public final io.bidmachine.analytics.tracker.storage.a_2 a;

        private b_2(@NonNull io.bidmachine.analytics.tracker.storage.a_2 storage) {
            this.a = storage;
        }

        @Override
        public void b(@NonNull io.bidmachine.analytics.tracker.network.a_2 request) {
            c_5((e_2) request);
        }

        @Override
        public void a(@NonNull io.bidmachine.analytics.tracker.network.a_2 request) {
            d_5((e_2) request);
        }

        public void c_5(@NonNull e_2 eventPostRequest) {
            // Both callbacks hop back through io.bidmachine.analytics.a_2.b before touching the
            // field a, and any exception from that step is swallowed.
            io.bidmachine.analytics.a_2.b(() -> a(eventPostRequest));
        }

        public void d_5(@NonNull e_2 eventPostRequest) {
            io.bidmachine.analytics.a_2.b(() -> b(eventPostRequest));
        }

        private void b(e_2 eventPostRequest) {
            try {
                a.a(eventPostRequest.h());
            } catch (Throwable ignored) {
            }
        }

        private void a(e_2 eventPostRequest) {
            try {
                a.c(eventPostRequest.h());
            } catch (Throwable ignored) {
            }
        }
    }

}
