/*
 * Wraps a LayoutInflater's current Factory2 in ViewFallbackFactory(ThemeImageViewFactory(...)),
 * installs that wrapper, and can later put the saved factory and flag back. install first stores
 * the prior Factory2 and the mFactorySet flag in a WeakHashMap keyed by the inflater. It then sets
 * the wrapper through the public factory2 setter or by writing private fields through reflection.
 * uninstall takes that record out and restoreFactory writes it back. register ties both to each
 * Activity's created and destroyed callbacks, so install must come before uninstall for the same
 * inflater; an uninstall with no record changes nothing.
 */
package app.skin

import android.app.Application
import android.view.LayoutInflater
import java.util.WeakHashMap
import logging.Logger2

/**
 * 安装 ImageView 替换工厂，确保在布局阶段替换所有 <ImageView>。
 *
 * 通过反射清除 LayoutInflater 的 mFactorySet 标志，允许覆盖已经设置的 Factory2。
 */
object ImageViewFactoryInstaller {
    @JvmStatic
    fun installForActivity(activity: android.app.Activity) {
        // The record lookup in uninstallForActivity only matches if the Activity returns this same
        // inflater instance again.
        val inflater = activity.layoutInflater
        install(inflater)
    }

    @JvmStatic
    fun install(inflater: LayoutInflater) {
        val currentFactory = inflater.factory2
        // Returning here keeps a second install from recording the wrapper itself as the original
        // factory and nesting wrappers.
        if (currentFactory is ViewFallbackFactory) return

        // 保存原始状态用于后续恢复
        val originalFactorySet = readFactorySet(inflater)
        // The record is taken before any change, so uninstall brings back the pre-install Factory2
        // (possibly null) and flag; installing again after an uninstall records afresh.
        factoryRecords[inflater] = FactoryRecord(currentFactory, originalFactorySet)

        // The current factory is passed inward, so whatever factory was there before stays in the
        // chain behind the wrapper.
        val wrapper = ViewFallbackFactory(ThemeImageViewFactory(currentFactory))
        if (currentFactory != null) {
            // 已有 factory2 时通过反射直接替换，避免抛出 IllegalStateException
            replaceFactory(inflater, wrapper)
        } else {
            // 首次设置尝试走官方入口，失败再回退反射
            try {
                // The public setter throws when mFactorySet is already true even with no Factory2
                // set, for example after a plain Factory was set; that case lands in the catch.
                inflater.factory2 = wrapper
            } catch (error: IllegalStateException) {
                Logger2.warn(
                    "ImageViewFactoryInstaller",
                    "Failed to set factory2, fallback to reflection",
                    error
                )
                // 失败则直接用反射替换原有 Factory
                replaceFactory(inflater, wrapper)
            }
        }
    }

    /**
     * 记录安装前的原始状态，用于卸载时恢复
     */
    private val factoryRecords = WeakHashMap<LayoutInflater, FactoryRecord>()

    /**
     * Both values are written back unchanged by restoreFactory, including a null factory.
     */
    data class FactoryRecord(
        val originalFactory: LayoutInflater.Factory2?,
        val originalFactorySet: Boolean
    )

    /**
     * 为所有 Activity 在创建时安装替换工厂，在销毁时恢复原始状态。
     */
    @JvmStatic
    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // This fires from the Activity's own onCreate, so layouts inflated after that point go
            // through the wrapper, but earlier ones do not.
            override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {
                // Activity 有自己的 mPrivateFactory，使用安全的安装方式
                installForActivity(activity)
            }

            override fun onActivityDestroyed(activity: android.app.Activity) {
                // If install returned early because a wrapper was already present, no record
                // exists and the inflater is left as it is.
                uninstallForActivity(activity)
            }

            // Only creation and destruction matter here; the other callbacks do nothing.
            override fun onActivityStarted(activity: android.app.Activity) = Unit
            override fun onActivityResumed(activity: android.app.Activity) = Unit
            override fun onActivityPaused(activity: android.app.Activity) = Unit
            override fun onActivityStopped(activity: android.app.Activity) = Unit
            override fun onActivitySaveInstanceState(activity: android.app.Activity, outState: android.os.Bundle) = Unit
        })
    }

    /**
     * Activity 销毁时恢复 LayoutInflater 的原始状态
     */
    @JvmStatic
    fun uninstallForActivity(activity: android.app.Activity) {
        val inflater = activity.layoutInflater
        uninstall(inflater)
    }

    @JvmStatic
    fun uninstall(inflater: LayoutInflater) {
        // Removing the record makes a second uninstall a no-op.
        val record = factoryRecords.remove(inflater) ?: return
        restoreFactory(inflater, record.originalFactory, record.originalFactorySet)
    }

    /**
     * 读取 LayoutInflater 的 mFactorySet 标志位。
     */
    fun readFactorySet(inflater: LayoutInflater): Boolean {
        // On failure this returns true, so a later restore marks the factory as set and the public
        // setter will refuse another one.
        return try {
            // Reading a private framework field can throw when the field is absent or access is
            // denied.
            val field = LayoutInflater::class.java.getDeclaredField("mFactorySet")
            field.isAccessible = true
            field.getBoolean(inflater)
        } catch (error: Exception) {
            Logger2.warn(
                "ImageViewFactoryInstaller",
                "Failed to read mFactorySet, fallback to true",
                error
            )
            // 保守起见假设已设置
            true
        }
    }

    /**
     * 恢复 LayoutInflater 的原始状态
     */
    fun restoreFactory(inflater: LayoutInflater, factory: LayoutInflater.Factory2?, factorySet: Boolean) {
        // Each field is handled in its own try, so one failed write does not stop the others.
        try {
            try {
                val factorySetField = LayoutInflater::class.java.getDeclaredField("mFactorySet")
                factorySetField.isAccessible = true
                // The flag is cleared before the factory fields are written and set to its
                // recorded value at the end.
                factorySetField.setBoolean(inflater, false)
            } catch (error: Exception) {
                Logger2.warn(
                    "ImageViewFactoryInstaller",
                    "Failed to clear mFactorySet during restore",
                    error
                )
            }

            try {
                // 恢复到原来的状态（可能是 null）
                val factory2Field = LayoutInflater::class.java.getDeclaredField("mFactory2")
                factory2Field.isAccessible = true
                factory2Field.set(inflater, factory)
            } catch (error: Exception) {
                Logger2.warn("ImageViewFactoryInstaller", "Failed to restore mFactory2", error)
            }

            try {
                val factoryField = LayoutInflater::class.java.getDeclaredField("mFactory")
                factoryField.isAccessible = true
                // mFactory also receives the saved Factory2, so both slots hold the same object; a
                // null record leaves both null.
                factoryField.set(inflater, factory)
            } catch (error: Exception) {
                Logger2.warn("ImageViewFactoryInstaller", "Failed to restore mFactory", error)
            }

            // 恢复 mFactorySet 标志到原始状态
            try {
                val factorySetField = LayoutInflater::class.java.getDeclaredField("mFactorySet")
                factorySetField.isAccessible = true
                // Example: an inflater that had no factory and a false flag before install ends
                // with both fields null and the flag false.
                factorySetField.setBoolean(inflater, factorySet)
            } catch (error: Exception) {
                Logger2.warn("ImageViewFactoryInstaller", "Failed to restore mFactorySet", error)
            }
        } catch (error: Exception) {
            Logger2.warn("ImageViewFactoryInstaller", "Failed to restore factory via reflection", error)
        }
    }

    /**
     * 使用容错包装器替换 factory。
     */
    fun replaceFactory(inflater: LayoutInflater, wrapper: LayoutInflater.Factory2) {
        // The mFactory2 write sits directly in the outer try, so if it fails mFactory is not
        // touched and the inflater keeps its old factories while the install record remains.
        try {
            try {
                // 清除 mFactorySet 标志，允许替换
                val factorySetField = LayoutInflater::class.java.getDeclaredField("mFactorySet")
                factorySetField.isAccessible = true
                // If clearing succeeds the flag stays false afterwards, so a later public
                // setFactory2 on this inflater is accepted instead of throwing.
                factorySetField.setBoolean(inflater, false)
            } catch (error: Exception) {
                Logger2.warn("ImageViewFactoryInstaller", "Failed to clear mFactorySet", error)
            }

            val factory2Field = LayoutInflater::class.java.getDeclaredField("mFactory2")
            factory2Field.isAccessible = true
            factory2Field.set(inflater, wrapper)
            try {
                val factoryField = LayoutInflater::class.java.getDeclaredField("mFactory")
                factoryField.isAccessible = true
                // mFactory points to the wrapper too, so inflation that consults the plain Factory
                // reaches it as well.
                factoryField.set(inflater, wrapper)
            } catch (error: Exception) {
                Logger2.warn("ImageViewFactoryInstaller", "Failed to set mFactory", error)
            }
        } catch (error: Exception) {
            Logger2.warn("ImageViewFactoryInstaller", "Failed to replace factory via reflection", error)
            // 反射替换失败时保持原有工厂，不影响主流程
        }
    }
}
