// Stand-in for an outside class that FeedbackViewModelDD imports under this name (none is served):
// a live value that a screen observes, set on the main thread by 爩颱. Written from its caller.
package u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a

import androidx.lifecycle.MutableLiveData

class u7c3eu9f47u7675<T> : MutableLiveData<T>() {
    fun 爩颱(value: T) {
        setValue(value)
    }
}
