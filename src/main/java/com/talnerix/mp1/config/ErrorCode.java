package com.talnerix.mp1.config;

/**
 * Failures use negative codes, and statuses use zero or positive ones; each code is unique, so
 * fromCode maps it back to one constant.
 */
public enum ErrorCode
{
	/**
	 * 获取移动应用版本失败
	 */
	SYS_GET_APP_VERSION_ERROR(-1),
	/**
	 * 获取系统资源版本失败
	 */
	SYS_GET_RES_VERSION_ERROR(-2),
	/**
	 * 入仓(文件)传递参数有误
	 */
	SYS_UPFILE_PARAM_ERROR(-3),
	/**
	 * 入仓添加的文件为找到
	 */
	SYS_ADD_FILE_NOT_FOUND(-4),
	/**
	 * 下载资源URL错误
	 */
	SYS_DOEWN_RES_URL_ERROR(-5),
	/**
	 * 下载的资源MD5校验错误 
	 */
	SYS_DOWN_RES_MD5_ERROR(-6),
	/**
	 * 入仓删除的文件不存在
	 */
	SYS_ADD_FILE_DEL_ERROR(-7),
	/**
	 * 服务器停止维护
	 */
	SYS_SERVER_REPAIR(-8),
	
	INVALID_POINT(-99),
	/**
	 * 参数错误
	 */
	ERROR_CODE(-100),
	
	
	/**
	 * 文件拷贝出错
	 */
	FILE_COPY_ERROR(-501),
	
	/**
	 * 文件压缩、解压缩出错
	 */
	FILE_TAR_ERROR(-502),
	
	/**
	 * 文件删除出错
	 */
	FILE_DEL_ERROR(-503),
	
	/** 存储空间不足 */
	FILE_NOT_ENOUGH_SPACE(-504),
	
	/** 文件打开失败 */
	FILE_OPEN_ERROR(-505),
	
	/**
	 * 无网络
	 */
	NET_COLLECTION_ERROR(-1001),
	
	/**
	 * 网络配置
	 */
	NET_INIT_ERROR(-1002),
	
	/**
	 * JSON解析错误
	 */
	JSON_PARSE_ERROR(-1501),
	
	/**
	 * SQL错误
	 */
	SQL_ERROR(-2001),
	
	/**
	 * 无移动应用更新
	 */
	NO_APP_UPDATE(0),
	
	/**
	 * 成功
	 */
	SUCCESS(1),
	/**
	 * 移动应用需要升级
	 */
	SYS_APP_NEED_UPDATE(2),
	/**
	 * 资源需要下载/更新
	 */
	SYS_RES_NEED_UPDATE(3),
	/**
	 * 都不需要更新
	 */
	 SYS_NEED_NOT_UPDATE(4),
	 /**
	  * 移动应用未初始化
	  */
	 SYS_APP_NOT_INITED(5),
	 /**
	  * 移动应用未初始化版本号丢失
	  */
	 SYS_APP_NOT_INITED_VERSION(6),
	 /**
	  * 移动应用初始化完成
	  */
	 SYS_APP_INITED(7),
	 /**
	  * 循环终止信号
	  */
	 SYS_LOOP_SIGNAL(9999);
	
	private int code;
	
	ErrorCode(int code)
	{
		this.code = code;
	}
	
	public final int getCode()
	{
		return code;
	}
	
	/**
	 * Any unmatched code returns ERROR_CODE (-100), e.g. fromCode(-3) gives SYS_UPFILE_PARAM_ERROR
	 * and fromCode(8) gives ERROR_CODE.
	 */
	public static ErrorCode fromCode(int code)
	{
		ErrorCode[] ecs = ErrorCode.values();
		
		for (int i = 0; i < ecs.length; i++)
		{
			if(ecs[i].code == code)
				return ecs[i];
		}
		
		return ErrorCode.ERROR_CODE;
	}
	
	/**
	 * Prints only the number, e.g. SUCCESS becomes "1"; use name() to get the constant name.
	 */
	@Override
	public final String toString()
	{
		return "" + code;
	}

}
