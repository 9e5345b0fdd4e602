/*
 * Test screen that fetches fingerprint data on creation and wires its buttons to single requests
 * with fixed arguments. The fingerprint callback parses the response and stores the nested fields
 * in shared Constant fields for other code to read; any parse error is only logged. The button
 * handlers just log successful results, except the last one, which opens the login screen.
 */
package com.minoto.news.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText

import com.minoto.news.R
import com.minoto.news.base.BaseActivity
import com.minoto.news.config.Constant
import com.minoto.news.entity.UserCardInfo
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

import org.json.JSONObject

class MainActivity : BaseActivity() {

    private var edCode: EditText? = null

    val TAG = "MainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edCode = findViewById(R.id.ed_code)
        RequestUtils.fingerPrint(object : HttpCallBack<String>() {
            override fun success(result: String, msg: String) {
                // The response carries data as a JSON string, so it is parsed twice: first the
                // outer object, then that string. If parsing fails partway, fields set before the
                // failure keep their new values and the rest keep their old ones.
                try {
                    val resultA = JSONObject(result)
                    Log.d(TAG, "success")
                    Constant.FINGER_PRINT_TEXT = resultA.optString("data")   // 解析 指纹信息
                    val resultAA = JSONObject(resultA.optString("data"))
                    Constant.publicKey = resultAA.optString("publicKey")
                    Constant.fingerprint = resultAA.optString("fingerprint")     // FP
                    Constant.pass = resultAA.optString("pass")           // PASSWORD
                    Constant.PASS_A = "PASS_A_KEY_HERE!" // PASS_A 密钥
                } catch (e: Exception) {
                    Log.e(TAG, "success: " + e.message)

                }
            }
        })

        initClick()
    }


    private fun initClick() {
        // The !! makes a view id missing from the layout throw during setup instead of being
        // skipped.
        findViewById<View>(R.id.btn_send)!!.setOnClickListener {
            RequestUtils.sendEmail("user@mail.example", false, object : HttpCallBack<String>() {
                override fun success(result: String, msg: String) {
                    Log.d(TAG, "success: $result")
                }
            })
        }

        findViewById<View>(R.id.btn_login)!!.setOnClickListener {
        }

        findViewById<View>(R.id.btn_register)!!.setOnClickListener {

            // Sends the code typed in ed_code as the verification value along with the fixed
            // address.
            RequestUtils.registerByEmail("user@mail.example", edCode?.text.toString(), object : HttpCallBack<String>() {
                override fun success(result: String, msg: String) {
                    Log.d(TAG, "success: $result")
                }
            })
        }

        findViewById<View>(R.id.btn_userInfo)!!.setOnClickListener {

            // The typed UserCardInfo result arrives here but is not used.
            RequestUtils.getUserInfo("86-10000000000", object : HttpCallBack<UserCardInfo>() {
                override fun success(result: UserCardInfo, msg: String) {
                }
            })
        }

        findViewById<View>(R.id.btn_to_login)!!.setOnClickListener {
            NavigationHelper.getInstance().startLoginActivity()
        }


    }

    override fun onResume() {
        super.onResume()


    }


    override fun getRootView(): Int {
        return R.layout.activity_main
    }
}
