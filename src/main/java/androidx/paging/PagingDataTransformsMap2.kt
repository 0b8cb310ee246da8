/*
 * Lazily maps each upstream page event through a suspending transform and emits the result
 * downstream, keeping upstream order.
 */
package androidx.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PagingDataTransformsMap2<T : Any, R : Any>(
    private val upstream: Flow<PageEvent<T>>,
    internal val transform: suspend (PageEvent<T>) -> PageEvent<R>
) : Flow<PageEvent<R>> {
    /**
     * Each collect starts a fresh upstream collection with its own collector.
     */
    override suspend fun collect(collector: FlowCollector<PageEvent<R>>) =
        upstream.collect(PagingDataTransformsMap2Collector(collector, this))
}
