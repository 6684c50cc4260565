/*
 * Carries one employee record as plain mutable fields and lets it travel between Android
 * components as a Parcelable. Most fields are strings or boxed numbers, so each one can be null,
 * and the getters and setters read and write them directly with no checks. writeToParcel flattens
 * the fields in a fixed sequence, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in exactly that sequence, so the two lists must always change together. The
 * isChecked flag sits outside that sequence and is not carried across a parcel.
 */
package com.brirono.careworkmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

/**
 * Instances are built empty through the public no-arg constructor and filled by setters, or
 * rebuilt from a Parcel. Nothing here checks values or cross-field consistency, so any combination
 * of nulls is a valid state as far as this class is concerned.
 */
public class EmployeeBean implements Parcelable {
    /**
     * Numeric fields use boxed Integer, Double and BigDecimal rather than primitives so that a
     * missing value stays null. That is also why they are parcelled with writeValue or
     * writeSerializable instead of writeInt or writeDouble, which have no way to encode null.
     */
    private Integer id;
    private Integer orgId;
    private String name;//员工名字
    private String gender;
    private String idCard;
    private String wedlock;
    private String nationId;
    private String bornAnimal;
    private String phone;//员工的手机号码
    private String photoUrl;//员工的头像
    private Integer workYear;
    private String workExp;
    private String advantage;
    private String customerFeedback;
    private String personalStyleUrls;
    private String employeeNo;
    private Integer groupId;
    private String nativePlace;
    private String address;
    /**
     * Stored as BigDecimal and parcelled with writeSerializable. It is a separate field from the
     * String onHandSalary further down; the two differ only in the case of one letter, and each
     * has its own getter, setter and parcel slot.
     */
    private BigDecimal onhandSalary;
    private String certificateUrl;
    private String level;
    private String packageCase;
    private String shortcoming;
    private String customerComplaints;
    private Integer homecareType;
    private String engageForm;
    private String tiptopDegree;
    private String employeeDate;
    private String workState;
    /**
     * A nullable Double, parcelled through writeValue and read back with a Double cast, so a null
     * term survives the round trip as null.
     */
    private Double contractTerm;
    private String conversionTime;
    private String notWorkdate;
    private String beginContract;
    private String endContract;
    private String type;
    private String employeeDesc;
    private String remark;
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;
    private String auditStatus;
    private String auditReason;
    private String isCharge;
    private String bannerUploadList;
    private String headIcon;
    private String workPic;
    private String personalPic;
    private String certificatePic;
    private String longitude;
    private String latitude;
    private Integer isFamilyService;
    private String groupName;
    private String orgName;
    private String keyWord;
    /**
     * These six Integer fields are written one after another with writeValue and read back in the
     * same order with Integer casts; they are used here under the names as given.
     */
    private Integer bdhg;
    private Integer myhls;
    private Integer tjbg;
    private Integer cert;
    private Integer rateLevel;
    private Integer age;
    private String levelName;
    private String employeeTypeDesc;//员工的类型
    /**
     * Parcelled with writeStringList and rebuilt by createStringArrayList, so after a round trip
     * the list is always a fresh ArrayList whatever List type was set. For example, two entries
     * come back as a new ArrayList of size 2, and a null list comes back as null.
     */
    private List<String> personPicList;
    /**
     * A String distinct from the BigDecimal onhandSalary above; setting one does not touch the
     * other, and each is written in its own place in the parcel.
     */
    private String onHandSalary;
    private String province;
    private String city;
    private String country;
    private String showBasic;
    private String showPersonalStyle;
    private String showCert;
    private String code;

    /**
     * Each accessor simply returns or assigns its field. Boxed getters can return null, so
     * unboxing into a primitive at the call site can fail: if id was never set, int x = getId()
     * throws a NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getWedlock() {
        return wedlock;
    }

    public void setWedlock(String wedlock) {
        this.wedlock = wedlock;
    }

    public String getNationId() {
        return nationId;
    }

    public void setNationId(String nationId) {
        this.nationId = nationId;
    }

    public String getBornAnimal() {
        return bornAnimal;
    }

    public void setBornAnimal(String bornAnimal) {
        this.bornAnimal = bornAnimal;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Returns null when no work year was set; a caller that does arithmetic on it must check for
     * null first.
     */
    public Integer getWorkYear() {
        return workYear;
    }

    public void setWorkYear(Integer workYear) {
        this.workYear = workYear;
    }

    public String getWorkExp() {
        return workExp;
    }

    public void setWorkExp(String workExp) {
        this.workExp = workExp;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getCustomerFeedback() {
        return customerFeedback;
    }

    public void setCustomerFeedback(String customerFeedback) {
        this.customerFeedback = customerFeedback;
    }

    public String getPersonalStyleUrls() {
        return personalStyleUrls;
    }

    public void setPersonalStyleUrls(String personalStyleUrls) {
        this.personalStyleUrls = personalStyleUrls;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored BigDecimal itself; since BigDecimal is immutable, sharing that reference
     * does not let a caller change the value held here.
     */
    public BigDecimal getOnhandSalary() {
        return onhandSalary;
    }

    public void setOnhandSalary(BigDecimal onhandSalary) {
        this.onhandSalary = onhandSalary;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPackageCase() {
        return packageCase;
    }

    public void setPackageCase(String packageCase) {
        this.packageCase = packageCase;
    }

    public String getShortcoming() {
        return shortcoming;
    }

    public void setShortcoming(String shortcoming) {
        this.shortcoming = shortcoming;
    }

    public String getCustomerComplaints() {
        return customerComplaints;
    }

    public void setCustomerComplaints(String customerComplaints) {
        this.customerComplaints = customerComplaints;
    }

    public Integer getHomecareType() {
        return homecareType;
    }

    public void setHomecareType(Integer homecareType) {
        this.homecareType = homecareType;
    }

    public String getEngageForm() {
        return engageForm;
    }

    public void setEngageForm(String engageForm) {
        this.engageForm = engageForm;
    }

    public String getTiptopDegree() {
        return tiptopDegree;
    }

    public void setTiptopDegree(String tiptopDegree) {
        this.tiptopDegree = tiptopDegree;
    }

    public String getEmployeeDate() {
        return employeeDate;
    }

    public void setEmployeeDate(String employeeDate) {
        this.employeeDate = employeeDate;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    /**
     * May be null; readers of a parcelled copy see the same null because writeValue records it
     * with a type tag.
     */
    public Double getContractTerm() {
        return contractTerm;
    }

    public void setContractTerm(Double contractTerm) {
        this.contractTerm = contractTerm;
    }

    public String getConversionTime() {
        return conversionTime;
    }

    public void setConversionTime(String conversionTime) {
        this.conversionTime = conversionTime;
    }

    public String getNotWorkdate() {
        return notWorkdate;
    }

    public void setNotWorkdate(String notWorkdate) {
        this.notWorkdate = notWorkdate;
    }

    public String getBeginContract() {
        return beginContract;
    }

    public void setBeginContract(String beginContract) {
        this.beginContract = beginContract;
    }

    public String getEndContract() {
        return endContract;
    }

    public void setEndContract(String endContract) {
        this.endContract = endContract;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmployeeDesc() {
        return employeeDesc;
    }

    public void setEmployeeDesc(String employeeDesc) {
        this.employeeDesc = employeeDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getBannerUploadList() {
        return bannerUploadList;
    }

    public void setBannerUploadList(String bannerUploadList) {
        this.bannerUploadList = bannerUploadList;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getWorkPic() {
        return workPic;
    }

    public void setWorkPic(String workPic) {
        this.workPic = workPic;
    }

    public String getPersonalPic() {
        return personalPic;
    }

    public void setPersonalPic(String personalPic) {
        this.personalPic = personalPic;
    }

    public String getCertificatePic() {
        return certificatePic;
    }

    public void setCertificatePic(String certificatePic) {
        this.certificatePic = certificatePic;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Integer getIsFamilyService() {
        return isFamilyService;
    }

    public void setIsFamilyService(Integer isFamilyService) {
        this.isFamilyService = isFamilyService;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Integer getBdhg() {
        return bdhg;
    }

    public void setBdhg(Integer bdhg) {
        this.bdhg = bdhg;
    }

    public Integer getMyhls() {
        return myhls;
    }

    public void setMyhls(Integer myhls) {
        this.myhls = myhls;
    }

    public Integer getTjbg() {
        return tjbg;
    }

    public void setTjbg(Integer tjbg) {
        this.tjbg = tjbg;
    }

    public Integer getCert() {
        return cert;
    }

    public void setCert(Integer cert) {
        this.cert = cert;
    }

    public Integer getRateLevel() {
        return rateLevel;
    }

    public void setRateLevel(Integer rateLevel) {
        this.rateLevel = rateLevel;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getEmployeeTypeDesc() {
        return employeeTypeDesc;
    }

    public void setEmployeeTypeDesc(String employeeTypeDesc) {
        this.employeeTypeDesc = employeeTypeDesc;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing items through this reference
     * changes the bean, and those changes show up in the next writeToParcel.
     */
    public List<String> getPersonPicList() {
        return personPicList;
    }

    /**
     * Keeps the given reference as it is, so later changes by the caller to that list are visible
     * through this bean.
     */
    public void setPersonPicList(List<String> personPicList) {
        this.personPicList = personPicList;
    }

    /**
     * Reads the String salary field, not the BigDecimal one returned by getOnhandSalary.
     */
    public String getOnHandSalary() {
        return onHandSalary;
    }

    public void setOnHandSalary(String onHandSalary) {
        this.onHandSalary = onHandSalary;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getShowBasic() {
        return showBasic;
    }

    public void setShowBasic(String showBasic) {
        this.showBasic = showBasic;
    }

    public String getShowPersonalStyle() {
        return showPersonalStyle;
    }

    public void setShowPersonalStyle(String showPersonalStyle) {
        this.showPersonalStyle = showPersonalStyle;
    }

    public String getShowCert() {
        return showCert;
    }

    public void setShowCert(String showCert) {
        this.showCert = showCert;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returning 0 declares that the parcel written by this class holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence here is a contract with the Parcel constructor below. Each value occupies
     * the next slot, so inserting, removing or reordering a field on one side only shifts every
     * later read. For example, if groupId were dropped here but still read there, nativePlace's
     * slot would be read into groupId, and the Integer cast would fail on the String it finds.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null Integer is stored as a null tag
        // and read back as null, while a set id such as 7 is read back as Integer 7.
        dest.writeValue(this.id);
        dest.writeValue(this.orgId);
        // writeString accepts null and readString returns null for it, so unset text fields need
        // no special case.
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.idCard);
        dest.writeString(this.wedlock);
        dest.writeString(this.nationId);
        dest.writeString(this.bornAnimal);
        dest.writeString(this.phone);
        dest.writeString(this.photoUrl);
        dest.writeValue(this.workYear);
        dest.writeString(this.workExp);
        dest.writeString(this.advantage);
        dest.writeString(this.customerFeedback);
        dest.writeString(this.personalStyleUrls);
        dest.writeString(this.employeeNo);
        dest.writeValue(this.groupId);
        dest.writeString(this.nativePlace);
        dest.writeString(this.address);
        // The BigDecimal goes through Java serialization; the reader casts the result of
        // readSerializable back to BigDecimal at the matching position.
        dest.writeSerializable(this.onhandSalary);
        dest.writeString(this.certificateUrl);
        dest.writeString(this.level);
        dest.writeString(this.packageCase);
        dest.writeString(this.shortcoming);
        dest.writeString(this.customerComplaints);
        dest.writeValue(this.homecareType);
        dest.writeString(this.engageForm);
        dest.writeString(this.tiptopDegree);
        dest.writeString(this.employeeDate);
        dest.writeString(this.workState);
        // Written with writeValue, which tags it as a Double so the cast on the reading side
        // matches.
        dest.writeValue(this.contractTerm);
        dest.writeString(this.conversionTime);
        dest.writeString(this.notWorkdate);
        dest.writeString(this.beginContract);
        dest.writeString(this.endContract);
        dest.writeString(this.type);
        dest.writeString(this.employeeDesc);
        dest.writeString(this.remark);
        dest.writeString(this.createBy);
        dest.writeString(this.createTime);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateTime);
        dest.writeString(this.auditStatus);
        dest.writeString(this.auditReason);
        dest.writeString(this.isCharge);
        dest.writeString(this.bannerUploadList);
        dest.writeString(this.headIcon);
        dest.writeString(this.workPic);
        dest.writeString(this.personalPic);
        dest.writeString(this.certificatePic);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeValue(this.isFamilyService);
        dest.writeString(this.groupName);
        dest.writeString(this.orgName);
        dest.writeString(this.keyWord);
        dest.writeValue(this.bdhg);
        dest.writeValue(this.myhls);
        dest.writeValue(this.tjbg);
        dest.writeValue(this.cert);
        dest.writeValue(this.rateLevel);
        dest.writeValue(this.age);
        dest.writeString(this.levelName);
        dest.writeString(this.employeeTypeDesc);
        // writeStringList writes a count followed by each string, or -1 for a null list, which
        // createStringArrayList turns back into null.
        dest.writeStringList(this.personPicList);
        dest.writeString(this.onHandSalary);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.showBasic);
        dest.writeString(this.showPersonalStyle);
        dest.writeString(this.showCert);
        // This is the last slot written; isChecked is not included, so it never reaches the
        // parcel.
        dest.writeString(this.code);
    }

    /**
     * Leaves every field null and isChecked false; all values are filled in afterwards through the
     * setters.
     */
    public EmployeeBean() {
    }

    /**
     * Reads the slots in exactly the order writeToParcel wrote them. Any field added to the class
     * must be written and read at matching positions in both methods, or every later field is read
     * from the wrong slot.
     */
    protected EmployeeBean(Parcel in) {
        // readValue returns Object and needs a class loader to resolve the tagged type; the cast
        // back to Integer relies on this slot holding what writeValue stored for id.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.gender = in.readString();
        this.idCard = in.readString();
        this.wedlock = in.readString();
        this.nationId = in.readString();
        this.bornAnimal = in.readString();
        this.phone = in.readString();
        this.photoUrl = in.readString();
        this.workYear = (Integer) in.readValue(Integer.class.getClassLoader());
        this.workExp = in.readString();
        this.advantage = in.readString();
        this.customerFeedback = in.readString();
        this.personalStyleUrls = in.readString();
        this.employeeNo = in.readString();
        this.groupId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.nativePlace = in.readString();
        this.address = in.readString();
        // Must stay at the same position as the writeSerializable call for onhandSalary; any other
        // object found in this slot would make the cast to BigDecimal fail.
        this.onhandSalary = (BigDecimal) in.readSerializable();
        this.certificateUrl = in.readString();
        this.level = in.readString();
        this.packageCase = in.readString();
        this.shortcoming = in.readString();
        this.customerComplaints = in.readString();
        this.homecareType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.engageForm = in.readString();
        this.tiptopDegree = in.readString();
        this.employeeDate = in.readString();
        this.workState = in.readString();
        // Uses the Double class loader and cast to match the tagged Double written for
        // contractTerm.
        this.contractTerm = (Double) in.readValue(Double.class.getClassLoader());
        this.conversionTime = in.readString();
        this.notWorkdate = in.readString();
        this.beginContract = in.readString();
        this.endContract = in.readString();
        this.type = in.readString();
        this.employeeDesc = in.readString();
        this.remark = in.readString();
        this.createBy = in.readString();
        this.createTime = in.readString();
        this.updateBy = in.readString();
        this.updateTime = in.readString();
        this.auditStatus = in.readString();
        this.auditReason = in.readString();
        this.isCharge = in.readString();
        this.bannerUploadList = in.readString();
        this.headIcon = in.readString();
        this.workPic = in.readString();
        this.personalPic = in.readString();
        this.certificatePic = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.isFamilyService = (Integer) in.readValue(Integer.class.getClassLoader());
        this.groupName = in.readString();
        this.orgName = in.readString();
        this.keyWord = in.readString();
        this.bdhg = (Integer) in.readValue(Integer.class.getClassLoader());
        this.myhls = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tjbg = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cert = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rateLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.age = (Integer) in.readValue(Integer.class.getClassLoader());
        this.levelName = in.readString();
        this.employeeTypeDesc = in.readString();
        // Builds a new ArrayList from the count and strings written by writeStringList, or returns
        // null when the count was -1.
        this.personPicList = in.createStringArrayList();
        this.onHandSalary = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.showBasic = in.readString();
        this.showPersonalStyle = in.readString();
        this.showCert = in.readString();
        // Last read, mirroring the last write; isChecked is not read, so it keeps its initializer
        // value of false on a rebuilt instance.
        this.code = in.readString();
    }

    /**
     * Parcelable requires this public static field named CREATOR; the framework calls
     * createFromParcel to rebuild an instance through the protected constructor, and calls
     * newArray for typed arrays.
     */
    public static final Parcelable.Creator<EmployeeBean> CREATOR = new Parcelable.Creator<EmployeeBean>() {
        @Override
        public EmployeeBean createFromParcel(Parcel source) {
            return new EmployeeBean(source);
        }

        @Override
        public EmployeeBean[] newArray(int size) {
            return new EmployeeBean[size];
        }
    };

    /**
     * A public mutable flag with no getter or setter. It is not part of the parcel, so after any
     * parcel round trip its value is false, whatever it held before.
     */
    public boolean isChecked = false;
}
