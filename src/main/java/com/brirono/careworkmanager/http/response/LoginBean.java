/*
 * Holds the profile of a signed-in worker as plain fields with getter and setter pairs, and lets
 * that profile pass between Android components by flattening it into a Parcel. writeToParcel emits
 * the parceled fields one after another in a fixed order. The protected Parcel constructor reads
 * them back in that same order, so the two methods form one positional format with no field names
 * or version marker. CREATOR is the entry point Android uses to rebuild instances, and it
 * delegates to that constructor. Two members, isOaRole and sysUserQueryVo, sit outside the parcel
 * format and come back unset after a round trip.
 */
package com.brirono.careworkmanager.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Setters neither validate nor convert, so whatever a caller stores, including null strings and
 * negative ints, is exactly what the getters return and what writeToParcel emits.
 */
public class LoginBean implements Parcelable {

    /**
     * Kept only in memory: writeToParcel never writes it and the Parcel constructor never reads
     * it, so an instance rebuilt through CREATOR holds null here.
     */
    private String isOaRole;
    /**
     * Declared near the top but parceled at the very end, after showCert and together with
     * dutyTime; declaration order has no effect on the parcel layout, only the order of the write
     * and read calls does.
     */
    private int dutyStatus;
    private String dutyTime;
    /**
     * An unset int field here is 0, which cannot be told apart from a real 0 once parceled; String
     * fields instead start as null and travel as null.
     */
    private int id;
    private int orgId;
    private String name;
    private String gender;
    private String idCard;
    private String wedlock;
    private String nationId;
    private String bornAnimal;
    private String phone;
    private String photoUrl;
    /**
     * Parceled with writeInt, so changing its type would also require changing both the write and
     * the read at the matching position, or the stream would be misread from that point on.
     */
    private int workYear;
    private String workExp;
    private String advantage;
    private String customerFeedback;
    private String personalStyleUrls;
    private String employeeNo;
    private int groupId;
    private String nativePlace;
    private String address;
    private String onhandSalary;
    private String certificateUrl;
    private String level;
    private String packageCase;
    private String shortcoming;
    private String customerComplaints;
    private int homecareType;
    private String engageForm;
    private String tiptopDegree;
    private String employeeDate;
    private String workState;
    private String contractTerm;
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
    /**
     * Coordinates are stored as text rather than numbers; nothing in this class parses or
     * range-checks them, so any string round-trips unchanged.
     */
    private String longitude;
    private String latitude;
    private String isFamilyService;
    private String groupName;
    private String orgName;
    private String keyWord;
    /**
     * These six ints are written and read as one contiguous run between keyWord and levelName, so
     * inserting a field among them shifts every later position in the stream.
     */
    private int bdhg;
    private int myhls;
    private int tjbg;
    private int cert;
    private int rateLevel;
    private int age;
    private String levelName;
    private String employeeTypeDesc;
    private String personPicList;
    private String province;
    private String city;
    private String country;
    private String showBasic;
    private String showPersonalStyle;
    private String showCert;
    /**
     * Public, so it can be assigned directly from outside, and like isOaRole it is not part of the
     * parcel format, so after createFromParcel this reference is null even if the sender had set
     * it.
     */
    public SysUserQueryVo sysUserQueryVo;

    /**
     * Reflects only in-memory state; a value set through the matching setter does not survive a
     * parcel round trip, because isOaRole is not parceled.
     */
    public String getIsOaRole() {
        return isOaRole;
    }

    public void setIsOaRole(String isOaRole) {
        this.isOaRole = isOaRole;
    }

    public int getDutyStatus() {
        return dutyStatus;
    }

    public void setDutyStatus(int dutyStatus) {
        this.dutyStatus = dutyStatus;
    }

    /**
     * Returns the text as stored; this class does not parse it as a time.
     */
    public String getDutyTime() {
        return dutyTime;
    }

    public void setDutyTime(String dutyTime) {
        this.dutyTime = dutyTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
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

    public int getWorkYear() {
        return workYear;
    }

    public void setWorkYear(int workYear) {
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

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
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

    public String getOnhandSalary() {
        return onhandSalary;
    }

    public void setOnhandSalary(String onhandSalary) {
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

    /**
     * Stored as an int although most neighbouring descriptive fields are Strings; it is parceled
     * with writeInt between customerComplaints and engageForm.
     */
    public int getHomecareType() {
        return homecareType;
    }

    public void setHomecareType(int homecareType) {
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

    public String getContractTerm() {
        return contractTerm;
    }

    public void setContractTerm(String contractTerm) {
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

    public String getIsFamilyService() {
        return isFamilyService;
    }

    public void setIsFamilyService(String isFamilyService) {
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

    public int getBdhg() {
        return bdhg;
    }

    public void setBdhg(int bdhg) {
        this.bdhg = bdhg;
    }

    public int getMyhls() {
        return myhls;
    }

    public void setMyhls(int myhls) {
        this.myhls = myhls;
    }

    public int getTjbg() {
        return tjbg;
    }

    public void setTjbg(int tjbg) {
        this.tjbg = tjbg;
    }

    public int getCert() {
        return cert;
    }

    public void setCert(int cert) {
        this.cert = cert;
    }

    public int getRateLevel() {
        return rateLevel;
    }

    public void setRateLevel(int rateLevel) {
        this.rateLevel = rateLevel;
    }

    /**
     * Holds a plain int supplied by callers; this class does not derive it from any date field.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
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

    public String getPersonPicList() {
        return personPicList;
    }

    public void setPersonPicList(String personPicList) {
        this.personPicList = personPicList;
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

    /**
     * The show flags are Strings rather than booleans, and they are passed through unchanged; this
     * class never interprets them.
     */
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


    /**
     * Returning 0 tells the Parcelable framework that the flattened form carries no file
     * descriptors, which fits because only ints and Strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes fields strictly in the sequence the Parcel constructor reads them; the Parcel stores
     * only values back to back, so position is the only link between a write here and a read
     * there. For example, if a new writeString were placed right after name without a matching
     * readString after name in the constructor, gender would receive the new value and idCard
     * would receive gender. The shift would then run to the end, with readInt calls landing on
     * string data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and orgId lead the stream, so they are the first two values the constructor reads.
        dest.writeInt(this.id);
        dest.writeInt(this.orgId);
        // writeString accepts null and the matching readString returns null, so unset text fields
        // need no placeholder before writing.
        dest.writeString(this.name);
        dest.writeString(this.gender);
        dest.writeString(this.idCard);
        dest.writeString(this.wedlock);
        dest.writeString(this.nationId);
        dest.writeString(this.bornAnimal);
        dest.writeString(this.phone);
        dest.writeString(this.photoUrl);
        // workYear is the first int after the opening id pair, sitting between photoUrl and
        // workExp.
        dest.writeInt(this.workYear);
        dest.writeString(this.workExp);
        dest.writeString(this.advantage);
        dest.writeString(this.customerFeedback);
        dest.writeString(this.personalStyleUrls);
        dest.writeString(this.employeeNo);
        dest.writeInt(this.groupId);
        dest.writeString(this.nativePlace);
        dest.writeString(this.address);
        dest.writeString(this.onhandSalary);
        dest.writeString(this.certificateUrl);
        dest.writeString(this.level);
        dest.writeString(this.packageCase);
        dest.writeString(this.shortcoming);
        dest.writeString(this.customerComplaints);
        // An int placed in the middle of a long run of strings; its read at the matching position
        // in the constructor must stay readInt.
        dest.writeInt(this.homecareType);
        dest.writeString(this.engageForm);
        dest.writeString(this.tiptopDegree);
        dest.writeString(this.employeeDate);
        dest.writeString(this.workState);
        dest.writeString(this.contractTerm);
        dest.writeString(this.conversionTime);
        dest.writeString(this.notWorkdate);
        dest.writeString(this.beginContract);
        dest.writeString(this.endContract);
        dest.writeString(this.type);
        dest.writeString(this.employeeDesc);
        dest.writeString(this.remark);
        dest.writeString(this.createBy);
        // Timestamps such as createTime and updateTime travel as strings, so their format is
        // whatever the caller stored.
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
        dest.writeString(this.isFamilyService);
        dest.writeString(this.groupName);
        dest.writeString(this.orgName);
        dest.writeString(this.keyWord);
        // The readers for these six values must be readInt calls in the same order, with bdhg
        // first and age last.
        dest.writeInt(this.bdhg);
        dest.writeInt(this.myhls);
        dest.writeInt(this.tjbg);
        dest.writeInt(this.cert);
        dest.writeInt(this.rateLevel);
        dest.writeInt(this.age);
        dest.writeString(this.levelName);
        dest.writeString(this.employeeTypeDesc);
        dest.writeString(this.personPicList);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.showBasic);
        dest.writeString(this.showPersonalStyle);
        dest.writeString(this.showCert);
        // dutyStatus and dutyTime are emitted after showCert, at the very end, and the constructor
        // reads them last as well; any new field appended here must also be appended at the end of
        // the constructor.
        dest.writeInt(this.dutyStatus);
        dest.writeString(this.dutyTime);
    }

    /**
     * Leaves every int field at 0 and every String and reference field null; callers fill the
     * instance through the setters.
     */
    public LoginBean() {
    }

    /**
     * Rebuilds an instance from a Parcel positioned at the first value writeToParcel wrote,
     * reading each field with the same type of call in the same order. Being protected, it is
     * reached from outside this package and its subclasses only through CREATOR.
     */
    protected LoginBean(Parcel in) {
        // Each read advances the Parcel position, so when this constructor returns, the position
        // sits just past dutyTime, where any data written after this object begins.
        this.id = in.readInt();
        this.orgId = in.readInt();
        this.name = in.readString();
        this.gender = in.readString();
        this.idCard = in.readString();
        this.wedlock = in.readString();
        this.nationId = in.readString();
        this.bornAnimal = in.readString();
        this.phone = in.readString();
        this.photoUrl = in.readString();
        this.workYear = in.readInt();
        this.workExp = in.readString();
        this.advantage = in.readString();
        this.customerFeedback = in.readString();
        this.personalStyleUrls = in.readString();
        this.employeeNo = in.readString();
        this.groupId = in.readInt();
        this.nativePlace = in.readString();
        this.address = in.readString();
        this.onhandSalary = in.readString();
        this.certificateUrl = in.readString();
        this.level = in.readString();
        this.packageCase = in.readString();
        this.shortcoming = in.readString();
        this.customerComplaints = in.readString();
        // Must remain readInt to match the writeInt for homecareType; reading a string here would
        // consume the int and misalign engageForm and everything after it.
        this.homecareType = in.readInt();
        this.engageForm = in.readString();
        this.tiptopDegree = in.readString();
        this.employeeDate = in.readString();
        this.workState = in.readString();
        this.contractTerm = in.readString();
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
        this.isFamilyService = in.readString();
        this.groupName = in.readString();
        this.orgName = in.readString();
        this.keyWord = in.readString();
        // Same six-int run as in writeToParcel, read in the identical order bdhg, myhls, tjbg,
        // cert, rateLevel, age.
        this.bdhg = in.readInt();
        this.myhls = in.readInt();
        this.tjbg = in.readInt();
        this.cert = in.readInt();
        this.rateLevel = in.readInt();
        this.age = in.readInt();
        this.levelName = in.readString();
        this.employeeTypeDesc = in.readString();
        this.personPicList = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.showBasic = in.readString();
        this.showPersonalStyle = in.readString();
        this.showCert = in.readString();
        // Read last to mirror the write order, even though dutyStatus is declared near the top of
        // the class.
        this.dutyStatus = in.readInt();
        this.dutyTime = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unmarshalling a
     * LoginBean, for example from Intent extras or a Bundle; renaming it or making it non-static
     * breaks that lookup.
     */
    public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {
        @Override
        public LoginBean createFromParcel(Parcel source) {
            return new LoginBean(source);
        }

        @Override
        public LoginBean[] newArray(int size) {
            // Allocates an array of the requested length whose slots all start null; callers fill
            // them.
            return new LoginBean[size];
        }
    };
}
