package com.cylezo.ztlt.model.net.http;

/**
 * @描述： 网络相关常量配置
 */
public class MaHttpConstant {
	
	/** Http状态编码 */
	public static class HttpStatus {
		// 成功处理
		public static final int SUCCESS_CODE = 200;
		// 连接失败异常
		public static final int CONNECT_FAILURE_CODE = 600;
		// 连接超时异常
		public static final int CONNECT_TIMEOUT_CODE = 601;
		// 响应超时异常
		public static final int RESPONSE_TIMEOUT_CODE = 602;
		// 未处理的异常
		public static final int UNTREATED_CODE = 900;
	}
	
	/** 文件相关常量 */ 
	public static class HttpFile {
		// 定义下载根目录名
		public static String DOWNLOAD_ROOT_DIR = "download";
		// 定义下载图片目录名
		public static String DOWNLOAD_IMAGE_DIR = "images";
		// 定义下载文件目录名
		public static String DOWNLOAD_FILE_DIR = "files";
		// 定义缓存目录
		public static String CACHE_DIR = "cache";
		// 定义数据库目录
		public static String DB_DIR = "db";
		
		// 定义图片缓存时间(以秒为单位)
		public static int IMAGE_CACHE_EXPIRES_TIME = 60 * 60 * 72;
		
		// 定义最大Cache大小(以字节为单位)
		public static int MAX_CACHE_SIZE_INBYTES = 1024 * 1024 * 10;
	}
	
	/** Http异常常量 */
	public static class HttpException {
		// 无法连接网络
		public static String CONNECT_EXCEPTION ="无法连接到网络";
		// 连接远程地址失败
		public static String UNKNOWN_HOST_EXCEPTION ="连接远程地址失败";
		// 链接Socket出错
		public static String SOCKET_EXCEPTION = "网络连接出错，请重试";
		// 网络连接超时
		public static String SOCKET_TIMEOUT_EXCEPTION = "连接超时，请重试";
		// 抱歉，远程服务异常
		public static String NULL_POINTER_EXCEPTION = "抱歉，远程服务出错了";
		// 抱歉，程序出错了
		public static String NULL_MESSAGE_EXCEPTION = "抱歉，程序出错了";
		// Http请求参数错误
		public static String CLIENT_PROTOCOL_EXCEPTION = "Http请求参数错误";
		// 参数没有包含足够的值
		public static String MISSING_PARAMETERS = "参数没有包含足够的值";
		// 抱歉，远程服务异常
		public static String REMOTE_SERVICE_EXCEPTION = "抱歉，远程服务出错了";
		// 页面未找到
		public static String NOT_FOUND_EXCEPTION = "页面未找到";
		// 未处理的异常
		public static String UNTREATED_EXCEPTION = "未处理的异常";
		
	}
	
}
