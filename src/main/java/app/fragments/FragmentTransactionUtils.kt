/*
 * FragmentActivity extensions that add a fragment into a container, using the tag as both fragment
 * tag and back-stack name, and pop that back stack. Commits allow state loss.
 */
package app.fragments

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.addFragment(fragment: Fragment,@IdRes targetFragment:Int,tag:String?=null){
    supportFragmentManager.beginTransaction()
        .add(targetFragment,fragment,tag)
        .addToBackStack(tag)
        .show(fragment)
        .commitAllowingStateLoss()
}

fun FragmentActivity.popFragmentBackStack(){
    supportFragmentManager.popBackStack()
}
