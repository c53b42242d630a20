/*
 * Fetches the user's withdrawal records with a POST request and shows them in a vertical
 * RecyclerView through RecordAdapter. onCreate sets up the title bar and calls loadData once. On a
 * reply with code 1, the "data.records" array is parsed with Gson into recordEntityList, and then
 * initRecordList builds the list. The noCashingRecord view is the empty state. It is shown when
 * there is no network, on a request error, on a code other than 1, on any exception while parsing,
 * or when the parsed list is empty.
 */
package com.dalnora.pack.fragment.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.appbox.retrofithttp.RetrofitHttpManager
import com.appbox.retrofithttp.callback.SimpleCallBack
import com.appbox.retrofithttp.exception.ApiException
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.databinding.ActivityCashingRecordBinding
import com.dalnora.pack.fragment.withdraw.adapter.RecordAdapter
import com.dalnora.pack.fragment.withdraw.entry.RecordEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.liquid.adx.sdk.utils.NetworkUtils
import org.json.JSONObject

class CashingRecordActivity : AppBaseActivity() {

    private lateinit var binding : ActivityCashingRecordBinding
    /**
     * This is only assigned in a successful response. initRecordList must run after that
     * assignment, or reading this property throws.
     */
    private lateinit var recordEntityList : List<RecordEntity>

    companion object {
        fun startActivity(mContext: Context) {
            val intent = Intent(mContext, CashingRecordActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun getPageId(): String {
        return "p_cashing_record"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCashingRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cashingRecordInclude.backIv.setOnClickListener {
            finish()
        }
        binding.cashingRecordInclude.backTv.text = "提现记录"

        loadData()
    }

    private fun loadData() {
        // Without a connection no request is sent, and the empty state stays visible for this
        // screen, because nothing here calls loadData again.
        if (!NetworkUtils.isNetworkConnected(this)) {
            binding.noCashingRecord.visibility = View.VISIBLE
            return
        }

        RetrofitHttpManager.post("https://api.service.example/behaviors/extract_cash_record")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    binding.noCashingRecord.visibility = View.VISIBLE
                }

                override fun onSuccess(result: String) {
                    handleResponse(result)
                }

                private fun handleResponse(result: String) {
                    super.onSuccess(result)
                    try {
                        val jsonRoot = JSONObject(result)

                        // optInt gives 0 when "code" is missing or not a number, so such replies
                        // take the else branch.
                        if (jsonRoot.optInt("code") == 1) {
                            // This hides the empty state before parsing. initRecordList sets it
                            // again according to how many records came back.
                            binding.noCashingRecord.visibility = View.GONE

                            // optJSONObject gives null when "data" is missing. The next
                            // dereference then throws, and the catch below turns that into the
                            // empty state.
                            val jsonData = jsonRoot.optJSONObject("data")
                            // An anonymous TypeToken subclass keeps the List<RecordEntity> element
                            // type at runtime, so Gson can build RecordEntity objects instead of
                            // generic maps.
                            val recordsListType = object : TypeToken<List<RecordEntity>>() {}.type
                            recordEntityList = Gson().fromJson(jsonData.optJSONArray("records").toString(), recordsListType)

                            initRecordList()
                        } else {
                            binding.noCashingRecord.visibility = View.VISIBLE
                        }
                    } catch (e: Exception) {
                        binding.noCashingRecord.visibility = View.VISIBLE
                    }
                }

            })
    }

    /**
     * This builds a new adapter from the current list each time it is called, replacing any
     * adapter the list already had.
     */
    private fun initRecordList() {
        val mAdapter = RecordAdapter(this, recordEntityList)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.reviewingCashingList.layoutManager = linearLayoutManager
        binding.reviewingCashingList.adapter = mAdapter

        // With an empty records array the list has no rows, so the empty state is shown on top of
        // it.
        if (recordEntityList.isNotEmpty()) {
            binding.noCashingRecord.visibility = View.GONE
        } else {
            binding.noCashingRecord.visibility = View.VISIBLE
        }
    }


}
