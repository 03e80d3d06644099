/*
 * Callback contract for screens: varargs refresh updates and init receives a task.
 */
package com.example.jwzt.fileupmanager;

import com.garvavia.core.datedeal.bean.TaskInfo;

@SuppressWarnings("unchecked")
public interface IWeiboActivity {
    public void refresh(Object... param);

    public void init(TaskInfo taskInfo);
}
