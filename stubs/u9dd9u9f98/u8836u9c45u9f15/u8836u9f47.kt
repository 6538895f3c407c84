// Stand-in for outside code that FeedbackViewModelDD imports under these names (none is served),
// written from its caller: u8836u9f47.鬚鬚鷙貜籲() gives the dispatcher for network calls, and
// 糴蠶竈颱癵籲鼕癵簾(context, block) runs the block there and hands back its result.
package u9dd9u9f98.u8836u9c45u9f15

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

object u8836u9f47 {
    fun 鬚鬚鷙貜籲(): CoroutineDispatcher = Dispatchers.IO
}

suspend fun <T> 糴蠶竈颱癵籲鼕癵簾(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    withContext(context, block)
