/*
 * Bridges upstream to downstream, applying the owning flow's transform to every event before
 * forwarding it.
 */
package androidx.paging

import kotlinx.coroutines.flow.FlowCollector

internal class PagingDataTransformsMap4Collector<T : Any, R : Any>(
    private val collector: FlowCollector<PageEvent<R>>,
    private val outer: PagingDataTransformsMap4<T, R>
) : FlowCollector<PageEvent<T>> {
    override suspend fun emit(value: PageEvent<T>) {
        // A transform failure propagates out of the upstream collect.
        collector.emit(outer.transform(value))
    }
}
