/*
 * Plain data holder for a user's login, company, department, contact, identity-document and
 * push-related values, reached only through getters and setters. Every value is a String, flags
 * and dates included, so callers compare against text such as "1" rather than numbers. Nothing
 * here validates, trims or converts input.
 */
package com.example.tripggroup.main.hm;

public class HMUserInfo {
    /**
     * Each field in this block starts as "", so its getter returns "" rather than null until a
     * setter runs.
     */
    private String password = "";               //密码
    private String from_portal = "";            //登录来源
    private String account = "";                //账号
    private String Id = "";                     //用户ID
    private String user_code = "";              //用户编码
    private String userName = "";               //用户姓名
    private String isLogin = "";                //是否登录    0：未登录    1：已登录
    private String is_secretary = "";           //是否秘书
    private String cname = "";                  //完整中文名
    private String company_id = "";             //公司ID
    private String company_name = "";           //公司名称
    private String company_shortname = "";      //公司简称
    private String dept_id = "";                //部门ID
    private String dept_name = "";              //部门名称
    private String customer_type = "";          //用户类型
    private String official_company = "";      //商务卡所属公司
    private String official_card = "";          //商务卡号
    private String statement_permission = "";      //账单打印权限
    private String businessbanklist = "";        //公司签约银行列表
    private String sex = "";                    //性别
    private String birthday = "";               //生日
    private String email = "";                  //邮件
    private String cellphone = "";              //手机
    private String passport_no = "";            //护照号
    private String member_level = "";           //会员级别
    private String english_name = "";           //英文名
    private String nationality = "";            //所属国籍
    private String nationality_id = "";         //国籍ID
    private String passport_type = "";          //护照证件类型
    private String hz_no = "";                  //护照/回乡证/回乡证/台湾证/海归证 号码
    private String hm_no = "";                  //回乡证
    private String idcard = "";                 //身份证
    private String cardtype = "";               //证件类型
    private String jgz_no = "";                 //军官证
    private String tbz_no = "";                 //台湾证
    private String sbz_no = "";                 //士兵证
    private String passport_lifetime = "";    //护照有效期
    private String hm_lifetime = "";             //回乡证有效期
    private String tbz_lifetime = "";           //台湾证有效期
    private String approved_status = "";         //审批状态
    private String jp_user_id = "";         //极光推送的ID
    private String jp_tag_id = "";         //极光推送设置的标签

    /**
     * Fields from here to jp_channel_id have no initializer, so they read as null until set,
     * unlike the fields above.
     */
    private String is_air_service;  /// 航意服务
    private String hz_place;        ///护照所在地
    private String hxz_lifetime;        //回乡证-台湾证有效期


    private String user_integral;        ///户口积分
    /**
     * Stored as text, so its status codes must be compared as strings, not ints.
     */
    private String is_safe_sell;        ///是否是危险品用户，  国际危险品客户状态  0=未申请 1=已申请 2=撤销 3=拒绝（用户状态）

    private String user_fullname;        ///用户全称
    private String CCC_Id;        ///CCCID
    private String CCC_Name;        ///CCC名称
    private String role_id;        ///角色Id
    private String role_name;        ///账户类型



    private String jp_channel_id;   /// 极光推送的 渠道id



    /**
     * Each accessor pair only reads or writes its field; setters accept null, even for fields that
     * start as "".
     */
    public String getIs_air_service() {
        return is_air_service;
    }

    public void setIs_air_service(String is_air_service) {
        this.is_air_service = is_air_service;
    }

    public String getHz_place() {
        return hz_place;
    }

    public void setHz_place(String hz_place) {
        this.hz_place = hz_place;
    }

    public String getHxz_lifetime() {
        return hxz_lifetime;
    }

    public void setHxz_lifetime(String hxz_lifetime) {
        this.hxz_lifetime = hxz_lifetime;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getIs_safe_sell() {
        return is_safe_sell;
    }

    public void setIs_safe_sell(String is_safe_sell) {
        this.is_safe_sell = is_safe_sell;
    }

    public String getUser_integral() {
        return user_integral;
    }

    public void setUser_integral(String user_integral) {
        this.user_integral = user_integral;
    }

    public String getUser_fullname() {
        return user_fullname;
    }

    public void setUser_fullname(String user_fullname) {
        this.user_fullname = user_fullname;
    }

    public String getCCC_Name() {
        return CCC_Name;
    }

    public void setCCC_Name(String CCC_Name) {
        this.CCC_Name = CCC_Name;
    }

    public String getCCC_Id() {
        return CCC_Id;
    }

    public void setCCC_Id(String CCC_Id) {
        this.CCC_Id = CCC_Id;
    }

    public String getJp_channel_id() {
        return jp_channel_id;
    }

    public void setJp_channel_id(String jp_channel_id) {
        this.jp_channel_id = jp_channel_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFrom_portal() {
        return from_portal;
    }

    public void setFrom_portal(String from_portal) {
        this.from_portal = from_portal;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getId() {
        return Id;
    }

    /**
     * The field is named Id with a capital letter, so the parameter id does not shadow it and no
     * this. prefix is needed.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getIs_secretary() {
        return is_secretary;
    }

    public void setIs_secretary(String is_secretary) {
        this.is_secretary = is_secretary;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_shortname() {
        return company_shortname;
    }

    public void setCompany_shortname(String company_shortname) {
        this.company_shortname = company_shortname;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public String getOfficial_company() {
        return official_company;
    }

    public void setOfficial_company(String official_company) {
        this.official_company = official_company;
    }

    public String getOfficial_card() {
        return official_card;
    }

    public void setOfficial_card(String official_card) {
        this.official_card = official_card;
    }

    public String getStatement_permission() {
        return statement_permission;
    }

    public void setStatement_permission(String statement_permission) {
        this.statement_permission = statement_permission;
    }

    public String getBusinessbanklist() {
        return businessbanklist;
    }

    public void setBusinessbanklist(String businessbanklist) {
        this.businessbanklist = businessbanklist;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getMember_level() {
        return member_level;
    }

    public void setMember_level(String member_level) {
        this.member_level = member_level;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationality_id() {
        return nationality_id;
    }

    public void setNationality_id(String nationality_id) {
        this.nationality_id = nationality_id;
    }

    public String getPassport_type() {
        return passport_type;
    }

    public void setPassport_type(String passport_type) {
        this.passport_type = passport_type;
    }

    public String getHz_no() {
        return hz_no;
    }

    public void setHz_no(String hz_no) {
        this.hz_no = hz_no;
    }

    public String getHm_no() {
        return hm_no;
    }

    public void setHm_no(String hm_no) {
        this.hm_no = hm_no;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getJgz_no() {
        return jgz_no;
    }

    public void setJgz_no(String jgz_no) {
        this.jgz_no = jgz_no;
    }

    public String getTbz_no() {
        return tbz_no;
    }

    public void setTbz_no(String tbz_no) {
        this.tbz_no = tbz_no;
    }

    public String getSbz_no() {
        return sbz_no;
    }

    public void setSbz_no(String sbz_no) {
        this.sbz_no = sbz_no;
    }

    public String getPassport_lifetime() {
        return passport_lifetime;
    }

    public void setPassport_lifetime(String passport_lifetime) {
        this.passport_lifetime = passport_lifetime;
    }

    public String getHm_lifetime() {
        return hm_lifetime;
    }

    public void setHm_lifetime(String hm_lifetime) {
        this.hm_lifetime = hm_lifetime;
    }

    public String getTbz_lifetime() {
        return tbz_lifetime;
    }

    public void setTbz_lifetime(String tbz_lifetime) {
        this.tbz_lifetime = tbz_lifetime;
    }

    public String getApproved_status() {
        return approved_status;
    }

    public void setApproved_status(String approved_status) {
        this.approved_status = approved_status;
    }

    public String getJp_user_id() {
        return jp_user_id;
    }

    public void setJp_user_id(String jp_user_id) {
        this.jp_user_id = jp_user_id;
    }

    public String getJp_tag_id() {
        return jp_tag_id;
    }

    public void setJp_tag_id(String jp_tag_id) {
        this.jp_tag_id = jp_tag_id;
    }

    /**
     * Reads permissions, which is declared at the end of the class.
     */
    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    /**
     * Declared after the accessors, which is legal for fields used in methods; like the first
     * block it starts as "".
     */
    private String permissions = "";            //会-长权限

}
