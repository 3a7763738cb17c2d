/*
 * Turns a String flow into a collector function that hands each upstream value to a scheduler
 * before the downstream collector sees it.
 */
package com.renlarix.videoplayer.endcard

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector

/**
 * Collects the upstream flow and re-emits every value to the downstream
 * collector on the given scheduler.
 **/
class EndCardViewRenderAdRunOn(
    private val thisTransformForConcurrency: Flow<String>,
    private val scheduler: Schedulers
) : Function1<FlowCollector<String>, Unit> {
    /**
     * Collection starts only when this function is invoked with the downstream collector, which
     * the anonymous collector captures.
     */
    override fun invoke(thisFlow: FlowCollector<String>) = thisTransformForConcurrency.collect(object : FlowCollector<String> {
        // Success and failure values alike are wrapped with the downstream collector in a task and
        // run through runOnScheduler.
        override fun emit(value: Either<Throwable, String>) = runOnScheduler(
            scheduler,
            EndCardViewRenderAdRunOnTask(
                thisFlow,
                value
            )
        )

        override fun emitError(error: Throwable) {
            super.emitError(error)
        }

        override fun emitSuccess(value: String) {
            super.emitSuccess(value)
        }
    })
}
