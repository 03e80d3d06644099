/*
 * Implementers receive a LoginBean in one method and a RegisterBean in the other, each with an int
 * code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.LoginBean;
import com.garvavia.core.datedeal.bean.RegisterBean;

public interface UserInterface {

	public void Login(LoginBean loginBean, int code);

	public void Register(RegisterBean registerBean, int code);
}
