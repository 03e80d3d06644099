/*
 * Defines status codes and a ladder of column levels. SUCCESS is 1 and FAILURE is 0, and both are
 * public; the eight level constants run from 1 for the top level to 8 for the lowest and are
 * private, so code outside this class cannot reference them.
 */
package com.garvavia.core.datedeal.config;

public class ApplicationConstants {
	public static final int SUCCESS = 1;
	public static final int FAILURE = 0;

	/**
	 * 栏目级别：祖
	 */
	private static final int ZU_BEI = 0x00000001;

	/**
	 * 栏目级别：父
	 */
	private static final int FU_BEI = 0x00000002;

	/**
	 * 栏目级别：叔
	 */
	private static final int SHU_BEI = 0x00000003;

	/**
	 * 栏目级别：同
	 */
	private static final int TONG_BEI = 0x00000004;

	/**
	 * 栏目级别：票
	 */
	private static final int PY_BEI = 0x00000005;

	/**
	 * 栏目级别：子
	 */
	private static final int ZI_BEI = 0x00000006;

	/**
	 * 栏目级别：孙
	 */
	private static final int SUN_BEI = 0x00000007;

	/**
	 * 栏目级别：孙之下一级
	 */
	private static final int GRANDSUN_BEI = 0x00000008;

}
