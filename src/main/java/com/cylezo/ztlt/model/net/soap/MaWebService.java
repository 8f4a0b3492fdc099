/*
 * Calls a SOAP web service and maps its responses into Java objects. Callservice builds the
 * request with GenerateSoapObject and posts it to the static endPoint with a 20-second timeout. It
 * then hands the first property of the response body, a JSON string, to MaFastJsonHelper for
 * conversion into the caller's class. ParseSoapObject is a separate reflective path that fills a
 * MaBaseObject subclass directly from a SoapObject tree, recursing into nested objects, lists and
 * arrays. endPoint is shared static state and must be assigned before any call.
 */
package com.cylezo.ztlt.model.net.soap;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MaWebService{
	private Context mContext;
	/**
	 * Pattern for date fields in ParseSoapObject; text in any other layout raises ParseException
	 * and leaves that field unset.
	 */
	private SimpleDateFormat wsStdSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Prefix joined to a child property's name to load the element class for List fields, so that
	 * name must equal a simple class name under this prefix.
	 */
	private String modelPackageLocation = "com.sinoservices.cylezo.model.entity.";

	private static final String NameSpace = "";

	private static final boolean IsDotNet = false;
	private static SharedPreferences sp = null;
	public static String endPoint = null;
	
	/**
	 * Connection and read timeout in milliseconds, passed to HttpTransportSE.
	 */
	private static int timeOutLength = 20000;

	/**

	 * WebService公共调用

	 * @param requests 参数

	 * @param action 方法名

	 * @param returnClass 返回结果的类型

	 * @param context

	 * @return 返回Object

	 */
	public static Object Callservice(Map<String,Object> requests,String action, Class<?> returnClass, Context context){
		SoapObject soapObject=GenerateSoapObject(action,requests,"");  
	    SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);  
	 
		soapEnvelope.dotNet=IsDotNet;
		soapEnvelope.bodyOut=soapObject;
		soapEnvelope.setOutputSoapObject(soapObject);
		
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint, timeOutLength);
		Object ob=null;
		
		// Needed for requestDump and responseDump to be filled for the log lines below.
		httpTransport.debug=true;
		try {

			httpTransport.call(NameSpace + action , soapEnvelope);

			SoapObject soapResponse = (SoapObject) soapEnvelope.bodyIn;
			
			//WebService 请求和响应信息，用于判断请求url参数是否异常
			Log.v("Webservice",httpTransport.requestDump);
			Log.v("Webservice",httpTransport.responseDump);

			// The service must return at least one property whose text is JSON; a response with no
			// properties throws and goes to the error path.
			String result=soapResponse.getProperty(0).toString(); //获取到JSON结果

			ob=MaFastJsonHelper.createJsonBean(result,returnClass); //解析JSON，并返回相应类的Object

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether network, the cast of bodyIn or a missing property, becomes this
			// fixed failure JSON parsed into returnClass, so callers get an object with isSuccess
			// '0' instead of the exception.
			String errorString = "{'isSuccess':'0','message':'服务器异常,请与管理员联系!'}";
			ob=MaFastJsonHelper.createJsonBean(errorString,returnClass); //解析JSON，并返回相应类的Object
		}

		return ob;

	}

	/**

	 * 生成Soap对象

	 * @param action 方法名

	 * @param requests 参数

	 * @param NameSpace 命名空间

	 * @return 返回SoapObject

	 */

	@SuppressWarnings("rawtypes")
	public static SoapObject GenerateSoapObject(String action, Map<String,Object> requests,String NameSpace){
		//利用传进的action 生成方法
		SoapObject soapObject = new SoapObject(NameSpace, action); //方法-->WebService名称

		// Each map entry becomes one SOAP parameter in the map's iteration order, so use an
		// ordered map such as LinkedHashMap if order matters; an empty map gives a call with no
		// parameters.
		for (Iterator iter = requests.entrySet().iterator(); iter.hasNext();) {

			Map.Entry<String, Object> entry = (Map.Entry) iter.next();

			String paramName=entry.getKey();

			Object paramValue=entry.getValue();

			soapObject.addProperty(paramName,paramValue);//参数

		}

		return soapObject;

	}

	/**
	 * Returns null for null input, or when type has no usable no-argument constructor or is not a
	 * MaBaseObject; otherwise returns the entity even if some fields failed to convert.
	 */
	public MaBaseObject ParseSoapObject(Object obj,Class<?> type){

    	//声明对象

    	MaBaseObject entity=null;

    	if(obj==null){

    		return null;

    	}

    	else{

	    	SoapObject so = (SoapObject) obj;

	    	try {

	    		entity = (MaBaseObject)type.newInstance();

			} catch (Exception e) {

				e.printStackTrace();

				return null;

			}

	    	// Only fields declared by type itself are filled; inherited fields such as NameSpace
	    	// are not.
	    	Field[] fields=type.getDeclaredFields(); //得到相应类所有声明字段

	    	for(Field fd:fields){

				fd.setAccessible(true); //设置为可访问

				if(so.hasProperty(fd.getName())){//如果soap对象包含该字段名同名属性

					Object value=so.getProperty(fd.getName()); //获得字段名对应的Object

					if(value==null){

						continue;//如果获得的属性值为空，则进入下一个循环

					}

					Class<?> fdCls = fd.getType();//字段类型

					try {
						// Only int, long, float and double primitives are converted; other
						// primitive fields keep their default value.
						if(fdCls.isPrimitive()){//判断该字段是否为基本类型

							if(fdCls.getName().equals("int")){
								
								fd.setInt(entity, Integer.parseInt(value.toString()));//解析为基本类型整形并赋值

							}else if(fdCls.getName().equals("long")){

								fd.setLong(entity, Long.parseLong(value.toString()));

							}else if(fdCls.getName().equals("float")){

								fd.setFloat(entity, Float.parseFloat(value.toString()));

							}else if(fdCls.getName().equals("double")){

								fd.setDouble(entity, Double.parseDouble(value.toString()));

							}
						}else if(fdCls.getName().equals("java.lang.String")){

							// The text anyType{} is stored as an empty string rather than copied
							// literally.
							if(value.toString().equals("anyType{}")){
								fd.set(entity, "");
							}else{
								fd.set(entity, value.toString());
							}

						}else if(fdCls.getName().equals("java.util.Date")){

							fd.set(entity, wsStdSdf.parse(value.toString()));

						}else if(fdCls.getName().equals("java.util.List")){ //如果字段类型为列表，则迭代解析并存入listObjects列表，最后赋给fd

							List<Object> listObjects = new ArrayList<Object>();

							SoapObject subso = (SoapObject) value;

							for(int i=0;i<subso.getPropertyCount();i++){

								PropertyInfo pi = new PropertyInfo();

								subso.getPropertyInfo(i, pi);

								// The element class comes from each child's property name; e.g. a
								// child named Order loads modelPackageLocation + "Order". A child
								// that fails to parse adds null to the list.
								listObjects.add(this.ParseSoapObject(subso.getProperty(i), Class.forName(
										modelPackageLocation+pi.getName()))); //按属性名找到实体类

							}

							fd.set(entity, listObjects);

						}else if(fdCls.isArray()){//判断该字段是否为数组

							SoapObject subso = (SoapObject) value;

							// Elements are parsed as the array's component type, and the cast to
							// Object[] needs a reference component type.
							Object[] arrayObjects = (Object[]) java.lang.reflect.Array.newInstance(fdCls.getComponentType(), subso.getPropertyCount());

							for(int i=0;i<subso.getPropertyCount();i++){

								arrayObjects[i]=this.ParseSoapObject(subso.getProperty(i),fdCls.getComponentType());

							}

							fd.set(entity, arrayObjects);

						}else if(value instanceof SoapObject && !fdCls.isSynthetic() && !fdCls.isInterface()){

							fd.set(entity, ParseSoapObject(value, fdCls));

						}

					} catch (NumberFormatException e) {

						e.printStackTrace();

					} catch (ParseException e) {

						e.printStackTrace();

					} catch (ClassNotFoundException e) {

						e.printStackTrace();

					} catch (IllegalArgumentException e) {

						e.printStackTrace();

					} catch (IllegalAccessException e) {

						e.printStackTrace();

					}

					fd.setAccessible(false);

				}
			}
		}
		return entity;
	}
}
