package com.example.jwzt_;

import com.example.jwzt_.activity.StartTest;

import org.junit.Test;

/** The start command's host part: the app from its launcher under Robolectric, against the stand-in, printing each screen. */
public class AppHost extends AppTest {
	@Test
	public void run() throws Exception {
		StartTest.start();
	}
}
