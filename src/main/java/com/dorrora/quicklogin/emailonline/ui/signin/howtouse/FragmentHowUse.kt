/*
 * Base page for each how-to tab. onCreateView inflates fragment_use and binds rvUse, then
 * onViewCreated gives rvUse an AdapterUse over the subclass's steps.
 */
package com.dorrora.quicklogin.emailonline.ui.signin.howtouse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.dorrora.quicklogin.emailonline.R
import com.dorrora.quicklogin.emailonline.ui.base.BaseFragment

abstract class FragmentHowUse :BaseFragment(){
    /**
     * Set by each subclass and read only in onViewCreated, which runs after construction, so it is
     * already set by then.
     */
    abstract val steps: List<Step>

    @BindView(R.id.rvUse)
    lateinit var rvUse: RecyclerView
    private var unbinder:Unbinder? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_use, container, false)
        unbinder = ButterKnife.bind(this,view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rvUse is bound in onCreateView, which runs before this.
        rvUse.adapter= AdapterUse(requireContext(),steps)
    }
}
