/*
 * An androidx Startup initializer that makes sure WorkManager exists and sets up NMMainModule with
 * the application context. It then registers NMSDKModule's activity-lifecycle callbacks and
 * process-lifecycle observer on the main thread. The companion entry point lets callers run it by
 * hand, after ProcessLifecycleInitializer, so that ProcessLifecycleOwner is ready first.
 */
package com.obsalio

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import kotlin.jvm.JvmStatic

class NMInitializer : Initializer<Unit> {
    override fun create(context: Context) {

        // Fall back to a default WorkManager configuration if none was set up yet
        try {
            // getInstance throws when WorkManager has not been initialized yet; the catch then
            // initializes it with an empty default Configuration.
            WorkManager.getInstance(context)
        } catch (ex: Exception) {
            with(Configuration.Builder().build()) {
                WorkManager.initialize(context, this)
            }
        }

        // This must come before initLifeCycleObservers, which reads NMMainModule.context.
        NMMainModule.initializeDI((context.applicationContext))
        initLifeCycleObservers()
    }

    companion object {

        @JvmStatic
        fun initializeComponents(context: Context) {
            // ProcessLifecycleInitializer goes first so ProcessLifecycleOwner.get() has a
            // lifecycle when this initializer's create runs.
            AppInitializer.getInstance(context)
                .initializeComponent(ProcessLifecycleInitializer::class.java)
            AppInitializer.getInstance(context)
                .initializeComponent(NMInitializer::class.java)
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    private fun initLifeCycleObservers() {
        val lifeCycleManager = NMSDKModule.lifeCycleManager
        val lifeCycleObserver = NMSDKModule.lifeCycleObserver

        // On the main thread the observers register at once; from any other thread the work is
        // posted to the main looper.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            (NMMainModule.context.applicationContext as Application)
                .registerActivityLifecycleCallbacks(lifeCycleManager)
            ProcessLifecycleOwner.get().lifecycle.removeObserver(lifeCycleObserver)
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifeCycleObserver)
        } else {
            // Lifecycle observers must be registered on the main thread
            Handler(NMMainModule.context.mainLooper).post {
                (NMMainModule.context.applicationContext as Application)
                    .registerActivityLifecycleCallbacks(lifeCycleManager)
                ProcessLifecycleOwner.get().lifecycle.addObserver(lifeCycleObserver)
            }
        }
        Log.i("NMInitializer", "ObsalioCore was initialized.")
    }
}
