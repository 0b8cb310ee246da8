/*
 * Hosts the course home screen. It inflates its layout and places HomePageCourseFragment in the
 * container once. It also adds two title-bar icon buttons whose clicks go to the injected
 * migration callback: one opens course search and the other opens the user's courses.
 */
package com.velberia.course

import android.os.Bundle
import android.view.LayoutInflater
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.course.databinding.ActivityCourseEntryLayoutBinding
import com.velberia.course.home.HomePageCourseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CourseEntryActivity : Hilt_CourseEntryActivity() {

    private lateinit var binding: ActivityCourseEntryLayoutBinding

    /**
     * Hilt fills this during super.onCreate, so it is set before any click listener below can run.
     */
    @Inject
    lateinit var courseMigrationTempCallback: ICourseModuleMigrationTempCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseEntryLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // On recreation with saved state the framework restores the existing fragment instance, so
        // it is only added on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.a52, HomePageCourseFragment::class.java, null).commit()
        }
        // Each lambda names this@CourseEntryActivity because inside apply the receiver this is the
        // ButtonBuilder, not the activity.
        binding.courseEntryTitle.addOperaView(
            ButtonBuilder(this).apply {
                setIcon(R.drawable.apq)
                setOnItemClickListener { _ ->
                    courseMigrationTempCallback.jumpToCourseSearchActivity(this@CourseEntryActivity)
                }
            }.build(),
            ButtonBuilder(this).apply {
                setIcon(R.drawable.aod)
                setOnItemClickListener { _ ->
                    courseMigrationTempCallback.toMyCourse(this@CourseEntryActivity)
                }
            }.build()
        )
    }
}
