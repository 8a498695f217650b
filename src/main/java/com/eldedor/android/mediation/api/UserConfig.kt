/*
 * Keeps a subclass's annotated fields in step with a remote function config. Each update fetches
 * the config for configId from the Repository updater, reads its template JSON and writes values
 * into the KeyValues fields by reflection. Updates run on one background HandlerThread shared by
 * all instances: one is queued right after construction, then a Timer queues more. gotConfig stays
 * true after the first update whose config reports hasConfig, and isReady returns it. Each field's
 * JSON entry is an object holding a value array: single-value fields take its first element, and
 * list fields take every element.
 */
package com.eldedor.android.mediation.api

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.tool.matrix_magicring.StringResolver
import java.lang.reflect.ParameterizedType
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

/**
 * 用户配置基类。<br/>
 * 子类用 [KeyValues] 标注字段，配置更新时通过反射从远程配置 json 中读取对应的值；<br/>
 * 单值字段在远程没有值时使用注解里的默认值。<br/>
 * 默认每 10 分钟自动更新一次。
 */
open class UserConfig(var configId: Int) {
    companion object {
        private val TAG = StringResolver.resolve(
                "")
        @JvmStatic
        var isDebug = false

        /**
         * Ten minutes in milliseconds, 1000 * 60 * 10 = 600000, used as the default and fallback
         * timer period.
         */
        const val AUTO_UPDATE_TIMER = 1000 * 60 * 10L

        /**
         * Starts one HandlerThread on first use and shares it across every instance, so updates
         * from all configs run one after another on its queue.
         */
        private val mWorkHandler: Handler  by lazy {
            val ht = HandlerThread(
                    StringResolver.resolve(""))
            ht.start()
            Handler(ht.looper)
        }
    }

    var gotConfig = false
    /**
     * This initializer runs before init, so the timer started there uses this value, and later
     * changes to period do not reschedule it.
     */
    var period : Long? = AUTO_UPDATE_TIMER

    private var autoUpdateTimer: Timer? = null

    init {
        // 子类字段在本构造之后才初始化：首次更新放到构造完成后再发起，免得被字段初始值覆盖
        Handler(Looper.myLooper() ?: Looper.getMainLooper()).post { updateAsync() }
        // Runs inside the base constructor, before subclass fields exist, which is safe only
        // because the timer's first tick comes after one full period.
        startAutoUpdate(period)
    }

    /**
     * Takes a lambda so the message is built only when isDebug is on.
     */
    private fun LOGI(message: () -> String) {
        if (isDebug) {
            Log.i(TAG, message())
        }
    }

    /**
     * Keeps each element that parses as an integer and skips the rest without a message. A missing
     * or fully invalid array returns defaultValue, which callers leave null so the field keeps its
     * current value.
     */
    private fun getIntListFromValueJson(obj: JSONObject?, defaultValue: List<Int>? = null): List<Int>? {
        val valueInt = ArrayList<Int>()

        if (obj != null) {
            val valueStrJsonArray = obj.optJSONArray(StringResolver.resolve(""))
            valueStrJsonArray?.let {
                for (j in 0 until it.length()) {
                    try {
                        val v = it.optString(j).toInt()
                        valueInt.add(v)
                    } catch (e: NumberFormatException) {
                    }
                }
            }
        }
        return if (valueInt.isEmpty()) {
            defaultValue
        } else valueInt
    }

    /**
     * Uses String.toBoolean, so only a case-insensitive "true" gives true, and any other present
     * text gives false rather than null.
     */
    private fun getSingleBooleanFromValueJson(obj: JSONObject?) : Boolean? {
        return getSingleStringFromValueJson(obj)?.let {
            it.toBoolean()
        }
    }

    private fun getSingleFloatFromValueJson(obj: JSONObject?) : Float? {
        return getSingleStringFromValueJson(obj)?.let {
            it.toFloatOrNull()
        }
    }

    private fun getSingleIntFromValueJson(obj: JSONObject?) : Int? {
        return getSingleStringFromValueJson(obj)?.let {
            it.toIntOrNull()
        }
    }

    /**
     * Returns the first element of the value array as text, or null when the object or array is
     * missing or empty; any further elements are ignored.
     */
    private fun getSingleStringFromValueJson(obj: JSONObject?) : String? {
        try {
            if (obj!= null) {
                obj.optJSONArray(StringResolver.resolve(""))?.let {
                    if (it.length() > 0) {
                        // 仅支持一个值
                        return it[0].toString()
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Keeps every element as text; an empty or missing array returns defaultValue.
     */
    private fun getStringListFromValueJson(obj: JSONObject?, defaultValue : List<String>? = null) : List<String>? {
        val valueStr = ArrayList<String>()

        if (obj != null) {
            val valueStrJsonArray = obj.optJSONArray(StringResolver.resolve(""))
            valueStrJsonArray?.let {
                for (j in 0 until it.length()) {
                    try {
                        val v = it.optString(j)
                        valueStr.add(v)
                    } catch (e: NumberFormatException) {
                    }
                }
            }
        }

        return if (valueStr.isEmpty()) {
            defaultValue
        } else valueStr
    }

    /**
     * Wraps the lambda in a Runnable and queues it on the shared worker handler, returning
     * Handler.post's result.
     */
    private fun runOnWorkerThread(action: (() -> Unit)?): Boolean {
        val r = action?.let {
            Runnable(fun() {
                it()
            })
        }
        return mWorkHandler.post(r)
    }

    /**
     * A period of exactly 0 turns auto-update off, and null falls back to ten minutes. The first
     * run waits one period, then repeats at a fixed rate on a non-daemon Timer thread that only
     * queues updateAsync, so the work itself still runs on the worker thread.
     */
    private fun startAutoUpdate(l: Long?) {
        if (l != null && l == 0L) {
            return
        }
        val p = (l?.takeIf{ it != 0L } ?: (AUTO_UPDATE_TIMER))
        autoUpdateTimer = Timer(StringResolver.resolve(""), false).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    updateAsync()
                }
            }, p, p)

        }
    }


    fun isReady() : Boolean {
        return gotConfig
    }

    /**
     * 从功能配置中取出模板 json 并解析到本对象的字段中。
     */
    internal fun parse(config: IFunctionConfig?) {
        // A null config, or one without the template, leaves every field unchanged.
        config?.let {
            it.getTemplate(StringResolver.resolve(""))?.also { json ->
                parseJsonObj(json)
            }
        }
    }

    /**
     * 远程配置为json
     * @param json  以各字段 key 为键的配置 json 对象
     */
    fun parseJsonObj(json : JSONObject) {
        // Visits only fields declared directly on the runtime class, not fields inherited from
        // intermediate superclasses.
        this.javaClass.declaredFields?.forEach { field ->
            if (field.isAnnotationPresent(KeyValues::class.java)) {
                val keyValues : KeyValues? = field.getAnnotation(KeyValues::class.java)
                // Uses the annotation's key, or the field name when the key comes out null.
                val k = keyValues?.let {
                    it.key
                }?.let {
                    it
                } ?: kotlin.run {
                    field.name
                }
                val ftType = field.type
                // Matches only fields declared with the List type itself, and fills only Integer
                // and String element types. No default is passed, so an empty result leaves the
                // field as it was.
                if (ftType == List::class.java) {
                    if (field.genericType is ParameterizedType) {
                        val pt = field.genericType as ParameterizedType
                        // 得到泛型里的class类型对象
                        val genericClazz = pt.actualTypeArguments[0]
                        if (genericClazz == Integer::class.java) {
                            val keyObjStr = json.optJSONObject(k)
                            getIntListFromValueJson(keyObjStr)?.let {
                                field.isAccessible = true
                                field.set(this, it)
                            }
                        } else if (genericClazz == String::class.java) {
                            val keyObjStr = json.optJSONObject(k)
                            getStringListFromValueJson(keyObjStr)?.let {
                                field.isAccessible = true
                                field.set(this, it)
                            }
                        }
                    } else {
                        if (isDebug) {
                            Log.i(TAG, StringResolver.resolve(""))
                        }
                    }
                } else if (ftType == Int::class.java || ftType == Int::class.javaObjectType) {
                    val keyObjStr = json.optJSONObject(k)
                    val r = getSingleIntFromValueJson(keyObjStr)?.let {
                        it
                    } ?: kotlin.run {
                        keyValues?.defaultValue?.toInt()
                    }
                    r?.let {
                        field.isAccessible = true
                        field.set(this, it)
                    }

                } else if (ftType == Float::class.java || ftType == Float::class.javaObjectType) {
                    val keyObjStr = json.optJSONObject(k)
                    val r = getSingleFloatFromValueJson(keyObjStr)?.let {
                        it
                    } ?: kotlin.run {
                        keyValues?.defaultValue?.toFloat()
                    }
                    r?.let {
                        field.isAccessible = true
                        field.set(this, it)
                    }

                } else if (ftType == Boolean::class.java || ftType == Boolean::class.javaObjectType) {
                    val keyObjStr = json.optJSONObject(k)
                    val r = getSingleBooleanFromValueJson(keyObjStr)?.let {
                        it
                    } ?: kotlin.run {
                        keyValues?.defaultValue?.toBoolean()
                    }
                    r?.let {
                        field.isAccessible = true
                        field.set(this, it)
                    }
                } else if (ftType == String::class.java) {
                    val r = getSingleStringFromValueJson(json.optJSONObject(k))?.let {
                        it
                    } ?: kotlin.run {
                        keyValues?.defaultValue
                    }
                    r?.let {
                        field.isAccessible = true
                        field.set(this, it)
                    }
                } else {
                    if (isDebug) {
                        Log.i(TAG, StringResolver.resolve(""))
                    }
                }

            }
        }
    }

    /**
     * Lists each annotated field under its key with its current value, read by reflection; as a
     * side effect, it makes those fields accessible.
     */
    override fun toString(): String {
        val sb = StringBuffer()
        sb.append(this::class.java.simpleName + StringResolver.resolve("") + configId)
        this.javaClass.declaredFields?.forEach {
            if (it.isAnnotationPresent(KeyValues::class.java)) {
                val keyValues : KeyValues? = it.getAnnotation(KeyValues::class.java)
                val k = keyValues?.let {
                    it.key
                }?.let {
                    it
                } ?: kotlin.run {
                    it.name
                }
                it.isAccessible = true
                sb.append(StringResolver.resolve("") + k + "" + it.get(this))
            }
        }
        sb.append(StringResolver.resolve(""))
        return sb.toString()
    }

    /**
     * 更新配置<br></br>
     * @return true表示配置获取到需要的字段。false表示未获取到，为默认值。
     */
    fun update() : Boolean {
        if (isDebug) {
            Log.i(TAG, StringResolver.resolve(""))
        }
        // Locks on this instance, so two update calls on the same object fetch one at a time;
        // parsing below happens outside the lock.
        val config = synchronized(this) {
            val updater = Repository.getNewFuncUpdater()
            updater?.updateFunctionConfig(configId)
        }
        parse(config)
        // Once true, gotConfig never goes back to false, even if a later fetch returns nothing.
        if (!gotConfig) {
            gotConfig = config?.hasConfig == true
        }

        // Runs on whichever thread called update, usually the shared worker thread.
        onConfigUpdated(gotConfig)

        if (isDebug) {
            Log.i(TAG, toString())
        }
        return gotConfig
    }

    /**
     * Returns at once; update runs later on the shared worker thread.
     */
    fun updateAsync() {
        runOnWorkerThread{
            update()
        }
    }
    /** 配置更新后的回调，目前为空实现  */
    fun onConfigUpdated(needUpdated: Boolean) {}
}
