/*
 * Shows a subclass whose annotated vars are filled from the entries named by their keys;
 * fieldNoAnnotation is skipped by both parsing and toString.
 */
package com.eldedor.android.mediation.api

import com.tool.matrix_magicring.StringResolver

class UserConfigExampleKotlin(
        configId: Int) : UserConfig(configId) {

    @KeyValues(key = "str_field", defaultValue = "")
    var strField = ""
    var fieldNoAnnotation  = StringResolver.resolve("")
    @KeyValues(key = "str_field2", defaultValue = "default")
    var strField2 = ""
    @KeyValues(key = "int_field", defaultValue = "0")
    var intField: Int = 0
    @KeyValues(key = "int_field2", defaultValue = "10")
    var intField2: Int = 0
    /**
     * With no remote value, the default "0" becomes false through toBoolean, replacing the true
     * initializer.
     */
    @KeyValues(key = "bool_field", defaultValue = "0")
    var boolField: Boolean = true
    @KeyValues(key = "bool_field2", defaultValue = "true")
    var boolField2 = false
    /**
     * Has no defaultValue, so an empty remote list leaves this null.
     */
    @KeyValues(key = "int_list")
    var intList: List<Int>? = null
    @KeyValues(key = "str_list")
    var strList: List<String>? = null
}
