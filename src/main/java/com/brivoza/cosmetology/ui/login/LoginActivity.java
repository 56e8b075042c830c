/*
 * Hosts the login flow in the login_main container, starting with LoginFragment. When AuthFragment
 * is last in the manager's fragment list, the back key shows its exit confirmation instead of the
 * default handling.
 */
package com.brivoza.cosmetology.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.brivoza.cosmetology.ui.R;

public class LoginActivity extends FragmentActivity {

	public static final int LAYOUT_ID = R.id.login_main;
	/**
	 * Public so AuthFragment can read it at submit time. It is sent only when non-null.
	 */
	public String beianhao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		getSupportFragmentManager().beginTransaction().add(R.id.login_main, new LoginFragment()).commit();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Takes the last entry of getFragments() as the fragment on top.
			Fragment fragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size()-1);
			if(fragment instanceof AuthFragment){
				((AuthFragment)fragment).onExit();
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
		// Reached only after onExit. The super call is skipped, so the default back handling does
		// not run and only the dialog decides.
		return false;
	}
}
