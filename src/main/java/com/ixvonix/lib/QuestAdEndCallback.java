/*
 * A Function1 that runs when an ad session ends. It opens the stored task through
 * TaskClickHandler2.openTaskDetail and returns Unit.
 */
package com.ixvonix.lib;

import com.ixvonix.lib.TaskClickHandler2;
import com.norsalix.art.model.PaintingTaskBrief;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 20: the end of the badge quest's ad session; the task opens through its handler. */
public final class QuestAdEndCallback implements Function1<Object, Unit> {
    private final int kind;
    private final TaskClickHandler2 handler;
    private final PaintingTaskBrief task;

    public QuestAdEndCallback(int kind, TaskClickHandler2 handler, PaintingTaskBrief task) {
        this.kind = kind;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public Unit invoke(Object shown) {
        // The shown argument is not read, so the task opens whatever the ad outcome was.
        handler.openTaskDetail(task);
        return Unit.INSTANCE;
    }
}
