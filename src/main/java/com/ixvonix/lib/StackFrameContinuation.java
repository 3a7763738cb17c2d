/*
 * Acts as a continuation frame sitting on a FrameStack. It reports its caller chain by walking the
 * stack's frames array downward from the top with a stored cursor. It takes its context from the
 * nearest frame that is not itself. On resume it either completes the whole stack with a failure
 * or lets the stack take another step.
 */
package com.ixvonix.lib;

public final class StackFrameContinuation implements ResumableFrame, CallerFrame {
    public final FrameStack frameStack;
    /**
     * Cursor for the getCallerFrame walk; Integer.MIN_VALUE means not started, so the next call
     * begins at stack.top.
     */
    public int index;

    public StackFrameContinuation(FrameStack frameStack) {
        this.frameStack = frameStack;
        this.index = Integer.MIN_VALUE;
    }

    @Override
    public CallerFrame getCallerFrame() {
        // Starts from the EMPTY sentinel, so a null slot leaves the cursor unmoved, and the result
        // then depends on whether EMPTY is a CallerFrame.
        ResumableFrame frame = FrameDefaults.EMPTY;
        int i = this.index;
        FrameStack stack = this.frameStack;
        if (i == Integer.MIN_VALUE) {
            this.index = stack.top;
        }
        int current = this.index;
        // Once the cursor drops below 0 it resets to MIN_VALUE, so the call after that restarts
        // from the top; with top 2, calls yield frames 2, 1 and 0, then null.
        if (current < 0) {
            this.index = Integer.MIN_VALUE;
            frame = null;
        } else {
            // An index outside the array is swallowed and treated like an empty slot.
            try {
                ResumableFrame candidate = stack.frames[current];
                if (candidate != null) {
                    this.index = current - 1;
                    frame = candidate;
                }
            } catch (Throwable ignored) {
            }
        }
        if (frame instanceof CallerFrame) {
            return (CallerFrame) frame;
        }
        return null;
    }

    @Override
    public ExecutionContext getContext() {
        FrameStack stack = this.frameStack;
        ResumableFrame[] frames = stack.frames;
        int i = stack.top;
        // Uses the top frame's context unless the top is this continuation or empty, then falls
        // back to the nearest lower frame; if none qualifies it throws.
        ResumableFrame frame = frames[i];
        if (frame != this && frame != null) {
            return frame.getContext();
        }
        // Walk down the stack to the nearest other frame.
        for (i = i - 1; i >= 0; i--) {
            ResumableFrame candidate = stack.frames[i];
            if (candidate != this && candidate != null) {
                return candidate.getContext();
            }
        }
        throw new IllegalStateException("Not started");
    }

    @Override
    public void resumeWith(Object obj) {
        // A failure result is unwrapped and completes the whole stack as failed; any other value
        // is not used, and the stack advances with step(false).
        if (obj instanceof FailureResult) {
            Throwable error = ResultUtils.exceptionOrNull(obj);
            Strings.checkNotNull(error);
            this.frameStack.completeWith(Strings.createFailure(error));
            return;
        }
        this.frameStack.step(false);
    }
}
