/*
 * Records named, timestamped events under a tag and logs them with timings when the trace ends.
 * startTrace opens a list for a tag holding a "start" event, and addEvent appends to it. endTrace
 * removes the list, formats each event through TraceFormatter, and sends the joined text plus the
 * total duration to logFunction. Calls must come in that order: events added before startTrace or
 * after endTrace are dropped, and endTrace on an unknown tag logs nothing. All state lives in the
 * static eventsByTag map.
 */
package app.lanmenix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import log.Logger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class EventTracer {

    public static final EventTracer INSTANCE = new EventTracer();

    public static final Map<String, List<TraceEvent>> eventsByTag = new LinkedHashMap<>();
    /**
     * Replaceable sink for the formatted output; by default it forwards to Logger.log through
     * TracerLogger.
     */
    public static Function2<String, String, Unit> logFunction = TracerLogger.INSTANCE;

    public static final void endTrace(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");

        // Because the list is removed first, a second endTrace for the same tag finds nothing and
        // returns.
        List<TraceEvent> events = eventsByTag.remove(tag);
        if (events == null || events.isEmpty()) {
            return;
        }


        TraceEvent startEvent = events.get(0);

        // Shared with the formatter so each line can measure from the event before it. It starts
        // empty, so the first line gets no cost text.
        Ref.ObjectRef<TraceEvent> previousEvent = new Ref.ObjectRef<>();
        long tagStartTime = startEvent.getTime();

        // A limit of -1 means no truncation, so the "..." marker is never used and every event
        // appears on its own line.
        String joined = CollectionsKt.joinToString(
                events,
                "\n",
                "",
                "",
                -1,
                "...",
                new TraceFormatter(previousEvent, tag, tagStartTime)
        );

        logFunction.invoke(tag, joined);
        // The total runs to the current time, not to the last event, so it also counts the gap
        // between the last addEvent and endTrace.
        long totalTime = System.currentTimeMillis() - tagStartTime;
        logFunction.invoke(tag, "end total cost " + totalTime);
    }

    public static final void addEvent(String tag, String eventName) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(eventName, "eventName");

        List<TraceEvent> events = eventsByTag.get(tag);
        if (events == null) {
            return;
        }

        // Mask 2 makes the event take the current time.
        events.add(new TraceEvent(eventName, 0L, 2, null));
    }

    public static final void startTrace(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");

        // Restarting a tag discards its earlier events without logging them.
        if (eventsByTag.containsKey(tag)) {
            eventsByTag.remove(tag);
        }

        List<TraceEvent> events = new ArrayList<>();
        events.add(new TraceEvent("start", 0L, 2, null));

        eventsByTag.put(tag, events);
    }

    public static final class TraceEvent {
        public final String name;
        public final long time;

        public TraceEvent(String name, long time) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.name = name;
            this.time = time;
        }

        // Bit 2 of the mask means the time was not given and the current time is used.
        public TraceEvent(String name, long time, int defaultsMask, DefaultConstructorMarker marker) {
            this(name, (defaultsMask & 2) != 0 ? System.currentTimeMillis() : time);
        }

        public final String getName() {
            return name;
        }

        public final long getTime() {
            return time;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TraceEvent)) {
                return false;
            }
            TraceEvent event = (TraceEvent) other;
            if (!Intrinsics.areEqual(name, event.name)) {
                return false;
            }
            return time == event.time;
        }

        @Override
        public int hashCode() {
            return name.hashCode() * 31 + Long.hashCode(time);
        }

        @Override
        public String toString() {
            return "Event(name=" + name + ", time=" + time + ")";
        }
    }

    public static final class TracerLogger extends Lambda<Unit> implements Function2<String, String, Unit> {
        public static final TracerLogger INSTANCE = new TracerLogger();

        public TracerLogger() {
            super(2);
        }

        public final void log(String tag, String message) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            Logger.log(tag, message);
        }

        @Override
        public Unit invoke(String tag, String message) {
            log(tag, message);
            return Unit.INSTANCE;
        }
    }

    public static final class TraceFormatter extends Lambda<CharSequence> implements Function1<TraceEvent, CharSequence> {
        public final Ref.ObjectRef<TraceEvent> previousEvent;
        public final String tag;
        public final long startTime;

        public TraceFormatter(Ref.ObjectRef<TraceEvent> previousEvent, String tag, long startTime) {
            super(1);
            this.previousEvent = previousEvent;
            this.tag = tag;
            this.startTime = startTime;
        }

        public final CharSequence format(TraceEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            TraceEvent previous = previousEvent.element;
            String cost;
            if (previous != null) {
                // With a start at 1000, "load" at 1040 and "draw" at 1100, the three lines end in
                // "", "cost 40 from start cost40" and "cost 60 from start cost100".
                cost = "cost " + (event.getTime() - previous.getTime()) + " from start cost" + (event.getTime() - startTime);
            } else {
                cost = "";
            }
            previousEvent.element = event;
            return tag + " " + event.getName() + " happens at " + event.getTime() + " " + cost;
        }

        @Override
        public CharSequence invoke(TraceEvent event) {
            return format(event);
        }
    }

}
