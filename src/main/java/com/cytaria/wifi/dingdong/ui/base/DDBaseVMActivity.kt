package com.cytaria.wifi.dingdong.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.repo.datasource.DDRemoteDataSource
import kotlin.reflect.KClass

/** An activity with a view model, made before the views are set up and observed from startObserve. */
abstract class DDBaseVMActivity<VM : ViewModel> : DDBaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun initActivity(savedInstanceState: Bundle?) {
        // The view model exists before startObserve and before the base class sets up views and
        // data.
        mViewModel = initVM()
        startObserve()
        super.initActivity(savedInstanceState)
    }

    /** Makes the view model with its repository (its one constructor argument) on a DDRemoteDataSource. */
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, clazz: KClass<T>): T {
        // get returns the owner's cached view model; the factory runs only on the first request.
        return ViewModelProvider(owner, object : ViewModelProvider.Factory {
            override fun <V : ViewModel> create(modelClass: Class<V>): V {
                // The first constructor's first parameter must be a repository with a
                // DDRemoteDataSource constructor.
                val constructor = modelClass.constructors.first()
                val repository = constructor.parameterTypes[0]
                    .getConstructor(DDRemoteDataSource::class.java).newInstance(DDRemoteDataSource())
                @Suppress("UNCHECKED_CAST")
                return constructor.newInstance(repository) as V
            }
        }).get(clazz.java)
    }
}
