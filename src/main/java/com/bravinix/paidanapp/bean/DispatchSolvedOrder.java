/*
 * Carries one dispatched work order as a plain bean: who it is assigned to, the customer and
 * delivery details, two status Strings, and audit fields for creation, modification and deletion.
 * Every accessor reads or writes its field directly with no validation or copying. The class
 * implements Serializable, so instances can be written with Java serialization.
 */
package com.bravinix.paidanapp.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * 描述：派工单表的发布端bean,即派单
 */
public class DispatchSolvedOrder implements Serializable{
	
	/**
	 * Fixed at 1, so Java serialization treats changed versions of this class as compatible.
	 * Adding or removing fields keeps old streams readable, but changing a field's type can make
	 * reading fail.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is a boxed Long, so an order can have a null id, and unboxing that null to a long
	 * throws.
	 */
	private Long id;
	// 员工编号
	private String staffUuid;
	// 工单序列
	private String workOrderSeq;
	// 客户工单号
	private String workOrderNo;
	// 工单类型
	private String workOrderType;
	// 工单类型名称
	private String workOrderTypeName;
	// 客户姓名
	private String custName;
	// 客户电话
	private String custMobile;
	// 配送地址
	private String custAddr;
	// 经度
	private String lng;
	// 纬度
	private String lat;
	
	// 配送方式
	private Integer custDeliverType;
	// 送货日期
	private String custDeliverDate;
	// 送货时间
	private String custDeliverTime;
	//客户备注
	private String custRemark;
	//司机备注
	private String staffRemark;
	//客户送货状态
	private String custStatus;
	//工单处理状态
	private String orderStatus;

	/**
	 * Date is mutable and the getter returns the stored object itself, so changing the returned
	 * Date changes this bean; the same holds for gmtModified.
	 */
	private Date gmtCreate;

	private String gmtCreateBy;

	private Date gmtModified;

	private String gmtModifiedBy;

	/**
	 * This is an Integer rather than an int, so null means not set and is distinct from any stored
	 * number.
	 */
	private Integer isDeleted;

	public void setId(Long id) {
		this.id = id;
	}
	public Long getId() {
		return this.id;
	}
	public void setStaffUuid(String staffUuid) {
		this.staffUuid = staffUuid;
	}
	public String getStaffUuid() {
		return this.staffUuid;
	}
	public void setWorkOrderSeq(String workOrderSeq) {
		this.workOrderSeq = workOrderSeq;
	}
	public String getWorkOrderSeq() {
		return this.workOrderSeq;
	}
	public void setWorkOrderNo(String workOrderNo) {
		this.workOrderNo = workOrderNo;
	}
	public String getWorkOrderNo() {
		return this.workOrderNo;
	}
	public void setWorkOrderType(String workOrderType) {
		this.workOrderType = workOrderType;
	}
	public String getWorkOrderType() {
		return this.workOrderType;
	}
	public void setWorkOrderTypeName(String workOrderTypeName) {
		this.workOrderTypeName = workOrderTypeName;
	}
	public String getWorkOrderTypeName() {
		return this.workOrderTypeName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getCustName() {
		return this.custName;
	}
	public void setCustMobile(String custMobile) {
		this.custMobile = custMobile;
	}
	public String getCustMobile() {
		return this.custMobile;
	}
	public void setCustAddr(String custAddr) {
		this.custAddr = custAddr;
	}
	public String getCustAddr() {
		return this.custAddr;
	}
	/**
	 * Coordinates are held as Strings, so any numeric use must parse them and handle null or
	 * non-numeric text.
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLng() {
		return this.lng;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLat() {
		return this.lat;
	}
	/**
	 * custDeliverType is an Integer, and unboxing it into an int while it is null throws
	 * NullPointerException.
	 */
	public void setCustDeliverType(Integer custDeliverType) {
		this.custDeliverType = custDeliverType;
	}
	public Integer getCustDeliverType() {
		return this.custDeliverType;
	}
	public void setCustDeliverDate(String custDeliverDate) {
		this.custDeliverDate = custDeliverDate;
	}
	public String getCustDeliverDate() {
		return this.custDeliverDate;
	}
	public void setCustDeliverTime(String custDeliverTime) {
		this.custDeliverTime = custDeliverTime;
	}
	public String getCustDeliverTime() {
		return this.custDeliverTime;
	}
	public void setCustRemark(String custRemark) {
		this.custRemark = custRemark;
	}
	public String getCustRemark() {
		return this.custRemark;
	}
	public void setStaffRemark(String staffRemark) {
		this.staffRemark = staffRemark;
	}
	public String getStaffRemark() {
		return this.staffRemark;
	}
	/**
	 * custStatus and orderStatus are free Strings, and no set of allowed values is enforced here.
	 */
	public void setCustStatus(String custStatus) {
		this.custStatus = custStatus;
	}
	public String getCustStatus() {
		return this.custStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOrderStatus() {
		return this.orderStatus;
	}
	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public Date getGmtCreate() {
		return this.gmtCreate;
	}
	public void setGmtCreateBy(String gmtCreateBy) {
		this.gmtCreateBy = gmtCreateBy;
	}
	public String getGmtCreateBy() {
		return this.gmtCreateBy;
	}
	public void setGmtModified(Date gmtModified) {
		this.gmtModified = gmtModified;
	}
	public Date getGmtModified() {
		return this.gmtModified;
	}
	public void setGmtModifiedBy(String gmtModifiedBy) {
		this.gmtModifiedBy = gmtModifiedBy;
	}
	public String getGmtModifiedBy() {
		return this.gmtModifiedBy;
	}
	public void setIsDeleted(Integer isDeleted) {
		this.isDeleted = isDeleted;
	}
	public Integer getIsDeleted() {
		return this.isDeleted;
	}
}
