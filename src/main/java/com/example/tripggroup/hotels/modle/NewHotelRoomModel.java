/*
 * Models a hotel-detail response as a tree of serializable beans. The outer object holds the Code,
 * Message and ReTime strings and one ResultBean. The ResultBean holds the string fields describing
 * the hotel, a hotel-level ImagesBean list and a RoomsBean list. Each room in turn holds
 * RatePlansBean entries and its own imagesBean list. The classes only store and return state: the
 * only logic is one null-to-empty getter and one field initializer, and nothing is checked on set.
 * A caller walks Result, then Rooms, then RatePlans, and must null-check each level, because any
 * unset list or nested object stays null.
 */
package com.example.tripggroup.hotels.modle;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and instances serialized earlier then fail to deserialize. The
 * same holds for every nested class in this file.
 */
public class NewHotelRoomModel implements Serializable{

	/**
	 * Code, Message and ReTime are kept exactly as set. Nothing here parses, validates or defaults
	 * them, so an unset one reads as null.
	 */
	private String Code;

	private String Message;

	private String ReTime;

	/**
	 * Holds the whole payload and is null when unset, so check it before calling getRooms or
	 * getImages on it.
	 */
	private ResultBean Result;

	/**
	 * The fields are capitalised (Code) while the accessors follow bean naming (getCode, property
	 * code). A mapper that binds by field name and one that binds by accessor therefore see
	 * different key names.
	 */
	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public String getReTime() {
		return ReTime;
	}

	public void setReTime(String ReTime) {
		this.ReTime = ReTime;
	}

	public ResultBean getResult() {
		return Result;
	}

	public void setResult(ResultBean Result) {
		this.Result = Result;
	}

	/**
	 * Static nested, so it can be built and serialized without an outer NewHotelRoomModel; the
	 * outer object reaches it only through Result.
	 */
	public static class ResultBean  implements Serializable {
		/**
		 * hoteltgid 酒店id hotelname 酒店名字
		 * address 酒店地址 intro 酒店介绍 est2list 酒店政策 serviceitem 酒店服务 entertainmentfacilities
		 * 休闲娱乐 roomfacilities 房内设施 generalfacilities 酒店设施 conferenceamenities 会议及商务设施
		 * hotelphone 联系电话 hotelSalePeople 联系酒店商务 openTime 开业年
		 * renovationTime 装修年 img 图片 foodFacilities
		 * 美食/餐厅 pet 是否接受携宠物入住
		 * creditCard 可用信用卡 peripheryShopping 周边购物 peripheryMetro 周边地铁
		 * peripheryEntertainment
		 */

		private String hoteltgid;
		/**
		 * Every hotel field from here to starRatedName is a plain string with no default, so any
		 * of them reads null when it is never set.
		 */
		private String hotelname;
		private String address;
		private String intro;
		private String est2list;
		private String serviceitem;
		private String entertainmentfacilities;
		private String roomfacilities;
		private String generalfacilities;
		private String conferenceamenities;
		private String hotelphone;
		private String hotelSalePeople;
		private String openTime;
		private String renovationTime;
		private String img;
		private String foodFacilities;
		private String pet;
		private String creditCard;
		private String peripheryShopping;
		private String peripheryMetro;
		private String hotScenic;
		private String peripheryEntertainment;
		private String checkIn;   //入住时间
		private String checkOut;  //离店时间
		/**
		 * Longitude and latitude are strings. Using them as coordinates needs Double.parseDouble,
		 * which throws NullPointerException on null and NumberFormatException on an empty or
		 * non-numeric value.
		 */
		private String longitude;
		private String latitude;
		/**
		 * recmdLevel and starRatedName are kept as text; nothing here maps them to numbers.
		 */
		private String recmdLevel;
		private String starRatedName;
		/**
		 * The setters store the caller's list reference and the getters hand it back without
		 * copying, so a change made through any holder is seen by all. Both lists stay null until
		 * set.
		 */
		private List<RoomsBean> Rooms;
		private List<ImagesBean> Images;

		public String getHoteltgid() {
			return hoteltgid;
		}

		public void setHoteltgid(String hoteltgid) {
			this.hoteltgid = hoteltgid;
		}

		public String getHotelname() {
			return hotelname;
		}

		public void setHotelname(String hotelname) {
			this.hotelname = hotelname;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getEst2list() {
			return est2list;
		}

		public void setEst2list(String est2list) {
			this.est2list = est2list;
		}

		public String getServiceitem() {
			return serviceitem;
		}

		public void setServiceitem(String serviceitem) {
			this.serviceitem = serviceitem;
		}

		public String getEntertainmentfacilities() {
			return entertainmentfacilities;
		}

		public void setEntertainmentfacilities(String entertainmentfacilities) {
			this.entertainmentfacilities = entertainmentfacilities;
		}

		public String getRoomfacilities() {
			return roomfacilities;
		}

		public void setRoomfacilities(String roomfacilities) {
			this.roomfacilities = roomfacilities;
		}

		public String getGeneralfacilities() {
			return generalfacilities;
		}

		public void setGeneralfacilities(String generalfacilities) {
			this.generalfacilities = generalfacilities;
		}

		public String getConferenceamenities() {
			return conferenceamenities;
		}

		public void setConferenceamenities(String conferenceamenities) {
			this.conferenceamenities = conferenceamenities;
		}

		public String getHotelphone() {
			return hotelphone;
		}

		public void setHotelphone(String hotelphone) {
			this.hotelphone = hotelphone;
		}

		public String getHotelSalePeople() {
			return hotelSalePeople;
		}

		public void setHotelSalePeople(String hotelSalePeople) {
			this.hotelSalePeople = hotelSalePeople;
		}

		public String getOpenTime() {
			return openTime;
		}

		public void setOpenTime(String openTime) {
			this.openTime = openTime;
		}

		public String getRenovationTime() {
			return renovationTime;
		}

		public void setRenovationTime(String renovationTime) {
			this.renovationTime = renovationTime;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getFoodFacilities() {
			return foodFacilities;
		}

		public void setFoodFacilities(String foodFacilities) {
			this.foodFacilities = foodFacilities;
		}

		public String getPet() {
			return pet;
		}

		public void setPet(String pet) {
			this.pet = pet;
		}

		public String getCreditCard() {
			return creditCard;
		}

		public void setCreditCard(String creditCard) {
			this.creditCard = creditCard;
		}

		public String getPeripheryShopping() {
			return peripheryShopping;
		}

		public void setPeripheryShopping(String peripheryShopping) {
			this.peripheryShopping = peripheryShopping;
		}

		public String getPeripheryMetro() {
			return peripheryMetro;
		}

		public void setPeripheryMetro(String peripheryMetro) {
			this.peripheryMetro = peripheryMetro;
		}

		public String getHotScenic() {
			return hotScenic;
		}

		public void setHotScenic(String hotScenic) {
			this.hotScenic = hotScenic;
		}

		public String getPeripheryEntertainment() {
			return peripheryEntertainment;
		}

		public void setPeripheryEntertainment(String peripheryEntertainment) {
			this.peripheryEntertainment = peripheryEntertainment;
		}

		public String getCheckIn() {
			return checkIn;
		}

		public void setCheckIn(String checkIn) {
			this.checkIn = checkIn;
		}

		public String getCheckOut() {
			return checkOut;
		}

		public void setCheckOut(String checkOut) {
			this.checkOut = checkOut;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getRecmdLevel() {
			return recmdLevel;
		}

		public void setRecmdLevel(String recmdLevel) {
			this.recmdLevel = recmdLevel;
		}

		public String getStarRatedName() {
			return starRatedName;
		}

		public void setStarRatedName(String starRatedName) {
			this.starRatedName = starRatedName;
		}

		public List<RoomsBean> getRooms() {
			return Rooms;
		}

		public void setRooms(List<RoomsBean> Rooms) {
			this.Rooms = Rooms;
		}

		/**
		 * Returns the hotel-level ImagesBean list, which is separate from each room's images list.
		 */
		public List<ImagesBean> getImages() {
			return Images;
		}

		public void setImages(List<ImagesBean> Images) {
			this.Images = Images;
		}

		/**
		 * Hotel-level image record. It is a different class from RoomsBean.imagesBean, although
		 * the names differ only in case. This one adds an int id, spells channelcode in lower
		 * case, and substitutes an empty string for a null img_middle.
		 */
		public static class ImagesBean implements Serializable{
			/**
			 * qd_hotel_id 渠道酒店id qd_room_id
			 * 渠道房间id img_type 图片类型 img_domain 图片下载域名
			 * img_path 图片路径 local_path 本地路径
			 */

			private int id;
			/**
			 * channelcode here is all lower case, while imagesBean uses channelCode, so a
			 * field-name-based mapper needs a different key for each.
			 */
			private String channelcode;
			private String qd_hotel_id;
			private String qd_room_id;
			private String img_type;
			private String img_middle;
			private String img_domain;
			private String img_path;
			private String local_path;

			/**
			 * id is a primitive int, so an unset id reads as 0 and cannot be told apart from a
			 * real 0.
			 */
			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getChannelcode() {
				return channelcode;
			}

			public void setChannelcode(String channelcode) {
				this.channelcode = channelcode;
			}

			public String getQd_hotel_id() {
				return qd_hotel_id;
			}

			public void setQd_hotel_id(String qd_hotel_id) {
				this.qd_hotel_id = qd_hotel_id;
			}

			public String getQd_room_id() {
				return qd_room_id;
			}

			public void setQd_room_id(String qd_room_id) {
				this.qd_room_id = qd_room_id;
			}

			public String getImg_type() {
				return img_type;
			}

			public void setImg_type(String img_type) {
				this.img_type = img_type;
			}

			/**
			 * The only getter in the file that replaces null. With img_middle unset it returns "",
			 * so concatenating "d" + getImg_middle() yields "d" rather than the "dnull" that plain
			 * string concatenation gives for a null.
			 */
			public String getImg_middle() {
				return img_middle == null ? "" : img_middle;
			}

			public void setImg_middle(String img_middle) {
				this.img_middle = img_middle;
			}

			/**
			 * Unlike getImg_middle, this getter and the other getters in this class return null as
			 * is.
			 */
			public String getImg_domain() {
				return img_domain;
			}

			public void setImg_domain(String img_domain) {
				this.img_domain = img_domain;
			}

			public String getImg_path() {
				return img_path;
			}

			public void setImg_path(String img_path) {
				this.img_path = img_path;
			}

			public String getLocal_path() {
				return local_path;
			}

			public void setLocal_path(String local_path) {
				this.local_path = local_path;
			}
		}

		/**
		 * One room entry within Result's Rooms list, owning its RatePlans list and its images list
		 * of imagesBean.
		 */
		public static class RoomsBean implements Serializable{

			//是否可以直接滤
			private boolean filterFlag;  //true 可用 false 不可用
			private String roomname;
			private String bed;
			private String area;
			private String window;
			private String adsl;
			private String floor;
			private String ownbath;
			private String img_domain;
			private String img_path;
			private String img;
			/**
			 * lowestPrice and retailprice are strings, not numbers, so sorting or comparing rooms
			 * by price needs parsing first; string comparison would put "100" before "99".
			 */
			private String lowestPrice;
			private String allowAddBed;
			private String addBedPrice;
			private String addbedremark;
			/**
			 * Primitive boolean, so it defaults to false when never set.
			 */
			private boolean isonsale;
			private List<RatePlansBean> RatePlans;
			private String retailprice;//零售价
			/**
			 * Typed with the lower-case imagesBean nested in RoomsBean, not the hotel-level
			 * ImagesBean; the two classes are not interchangeable.
			 */
			private List<imagesBean> images;

			public String getRetailprice() {
				return retailprice;
			}

			public void setRetailprice(String retailprice) {
				this.retailprice = retailprice;
			}

			public List<imagesBean> getImages() {
				return images;
			}

			public void setImages(List<imagesBean> images) {
				this.images = images;
			}

			/**
			 * filterFlag is a primitive and reads false until set, so a room whose flag was never
			 * set falls in the false case.
			 */
			public boolean isFilterFlag() {
				return filterFlag;
			}

			public void setFilterFlag(boolean filterFlag) {
				this.filterFlag = filterFlag;
			}

			public String getRoomname() {
				return roomname;
			}

			public void setRoomname(String roomname) {
				this.roomname = roomname;
			}

			public String getBed() {
				return bed;
			}

			public void setBed(String bed) {
				this.bed = bed;
			}

			public String getArea() {
				return area;
			}

			public void setArea(String area) {
				this.area = area;
			}

			public String getWindow() {
				return window;
			}

			public void setWindow(String window) {
				this.window = window;
			}

			public String getAdsl() {
				return adsl;
			}

			public void setAdsl(String adsl) {
				this.adsl = adsl;
			}

			public String getFloor() {
				return floor;
			}

			public void setFloor(String floor) {
				this.floor = floor;
			}

			public String getOwnbath() {
				return ownbath;
			}

			public void setOwnbath(String ownbath) {
				this.ownbath = ownbath;
			}

			public String getImg_domain() {
				return img_domain;
			}

			public void setImg_domain(String img_domain) {
				this.img_domain = img_domain;
			}

			public String getImg_path() {
				return img_path;
			}

			public void setImg_path(String img_path) {
				this.img_path = img_path;
			}

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public String getLowestPrice() {
				return lowestPrice;
			}

			public void setLowestPrice(String lowestPrice) {
				this.lowestPrice = lowestPrice;
			}

			public String getAllowAddBed() {
				return allowAddBed;
			}

			public void setAllowAddBed(String allowAddBed) {
				this.allowAddBed = allowAddBed;
			}

			public String getAddBedPrice() {
				return addBedPrice;
			}

			public void setAddBedPrice(String addBedPrice) {
				this.addBedPrice = addBedPrice;
			}

			public String getAddbedremark() {
				return addbedremark;
			}

			public void setAddbedremark(String addbedremark) {
				this.addbedremark = addbedremark;
			}

			public List<RatePlansBean> getRatePlans() {
				return RatePlans;
			}

			public void setRatePlans(List<RatePlansBean> RatePlans) {
				this.RatePlans = RatePlans;
			}

			/**
			 * Named isonsale() rather than isIsonsale(). Under JavaBeans rules this getter reads
			 * as property onsale while setIsonsale writes property isonsale, so accessor-based
			 * tools see two unrelated properties.
			 */
			public boolean isonsale() {
				return isonsale;
			}

			public void setIsonsale(boolean isonsale) {
				this.isonsale = isonsale;
			}

			/**
			 * One rate plan for a room, carrying identifiers, price strings, payment and rule ids,
			 * and a few flags. All are plain stored values with no derived fields.
			 */
			public static class RatePlansBean implements Serializable{

				/**
				 * Boxed Boolean initialized to true, so a plan created through the constructor and
				 * never set reads as bookable. It can still be set to null.
				 */
				private Boolean canOrder = true;  //true 可预订
				private String roomtypeid;
				private String rateplanid;
				private String channelcode;
				private String productname;
				private String productroomname;
				private String paymenttype;
				private String refundruleid;
				private String guaranteeruleid;
				/**
				 * cost, price and amount are strings alongside currencyCode; nothing here converts
				 * them or checks them against the double fields below.
				 */
				private String cost;
				private String price;
				private String currencyCode;
				private double price_increase;//价格百分比
				/**
				 * increcost and increprice are primitive doubles that read 0.0 when unset, so a
				 * missing value looks the same as a real zero.
				 */
				private double increcost;
				private double increprice;
				private String refundDescription;
				private String typecode;
				private String amount;
				private String breakfirstDescription;
				private String clientname;
				private boolean isonsale;
				/**
				 * maxcustomers is a string, so any headcount check must parse it first.
				 */
				private String maxcustomers;
				/**
				 * Primitive, so it reads false until set.
				 */
				private boolean instantconfirmation;

				/**
				 * Returns the boxed value. If it was set to null, assigning the result to a
				 * boolean or using it in a condition throws NullPointerException.
				 */
				public Boolean getCanOrder() {
					return canOrder;
				}

				public void setCanOrder(Boolean canOrder) {
					this.canOrder = canOrder;
				}

				public String getRoomtypeid() {
					return roomtypeid;
				}

				public void setRoomtypeid(String roomtypeid) {
					this.roomtypeid = roomtypeid;
				}

				public String getRateplanid() {
					return rateplanid;
				}

				public void setRateplanid(String rateplanid) {
					this.rateplanid = rateplanid;
				}

				public String getChannelcode() {
					return channelcode;
				}

				public void setChannelcode(String channelcode) {
					this.channelcode = channelcode;
				}

				public String getProductname() {
					return productname;
				}

				public void setProductname(String productname) {
					this.productname = productname;
				}

				public String getProductroomname() {
					return productroomname;
				}

				public void setProductroomname(String productroomname) {
					this.productroomname = productroomname;
				}

				public String getPaymenttype() {
					return paymenttype;
				}

				public void setPaymenttype(String paymenttype) {
					this.paymenttype = paymenttype;
				}

				public String getRefundruleid() {
					return refundruleid;
				}

				public void setRefundruleid(String refundruleid) {
					this.refundruleid = refundruleid;
				}

				public String getGuaranteeruleid() {
					return guaranteeruleid;
				}

				public void setGuaranteeruleid(String guaranteeruleid) {
					this.guaranteeruleid = guaranteeruleid;
				}

				public String getCost() {
					return cost;
				}

				public void setCost(String cost) {
					this.cost = cost;
				}

				public String getPrice() {
					return price;
				}

				public void setPrice(String price) {
					this.price = price;
				}

				public String getCurrencyCode() {
					return currencyCode;
				}

				public void setCurrencyCode(String currencyCode) {
					this.currencyCode = currencyCode;
				}

				public double getPrice_increase() {
					return price_increase;
				}

				public void setPrice_increase(double price_increase) {
					this.price_increase = price_increase;
				}

				public double getIncrecost() {
					return increcost;
				}

				public void setIncrecost(double increcost) {
					this.increcost = increcost;
				}

				public double getIncreprice() {
					return increprice;
				}

				public void setIncreprice(double increprice) {
					this.increprice = increprice;
				}

				public String getRefundDescription() {
					return refundDescription;
				}

				public void setRefundDescription(String refundDescription) {
					this.refundDescription = refundDescription;
				}

				public String getTypecode() {
					return typecode;
				}

				public void setTypecode(String typecode) {
					this.typecode = typecode;
				}

				public String getAmount() {
					return amount;
				}

				public void setAmount(String amount) {
					this.amount = amount;
				}

				public String getBreakfirstDescription() {
					return breakfirstDescription;
				}

				public void setBreakfirstDescription(String breakfirstDescription) {
					this.breakfirstDescription = breakfirstDescription;
				}

				public String getClientname() {
					return clientname;
				}

				public void setClientname(String clientname) {
					this.clientname = clientname;
				}

				/**
				 * Same naming split as RoomsBean.isonsale(): the getter maps to property onsale
				 * and the setter to isonsale.
				 */
				public boolean isonsale() {
					return isonsale;
				}

				public void setIsonsale(boolean isonsale) {
					this.isonsale = isonsale;
				}

				public String getMaxcustomers() {
					return maxcustomers;
				}

				public void setMaxcustomers(String maxcustomers) {
					this.maxcustomers = maxcustomers;
				}

				public boolean isInstantconfirmation() {
					return instantconfirmation;
				}

				public void setInstantconfirmation(boolean instantconfirmation) {
					this.instantconfirmation = instantconfirmation;
				}
			}

			/**
			 * Room-level image record. Compared with the hotel-level ImagesBean, it spells
			 * channelCode in camel case, has no id, and its getImg_middle returns null unchanged.
			 */
			public static class imagesBean implements Serializable{

				private String channelCode;
				private String qd_hotel_id;
				private String qd_room_id;
				private String img_type;
				private String img_domain; //图片连接前缀
				private String img_path; //图片图片路径
				private String img_middle; //用这个
				private String local_path;//本地路径


				public String getChannelCode() {
					return channelCode;
				}

				public void setChannelCode(String channelCode) {
					this.channelCode = channelCode;
				}

				public String getQd_hotel_id() {
					return qd_hotel_id;
				}

				public void setQd_hotel_id(String qd_hotel_id) {
					this.qd_hotel_id = qd_hotel_id;
				}

				public String getQd_room_id() {
					return qd_room_id;
				}

				public void setQd_room_id(String qd_room_id) {
					this.qd_room_id = qd_room_id;
				}

				public String getImg_type() {
					return img_type;
				}

				public void setImg_type(String img_type) {
					this.img_type = img_type;
				}

				public String getImg_domain() {
					return img_domain;
				}

				public void setImg_domain(String img_domain) {
					this.img_domain = img_domain;
				}

				public String getImg_path() {
					return img_path;
				}

				public void setImg_path(String img_path) {
					this.img_path = img_path;
				}

				public String getLocal_path() {
					return local_path;
				}

				public void setLocal_path(String local_path) {
					this.local_path = local_path;
				}

				/**
				 * Returns null when unset, unlike ImagesBean.getImg_middle, so callers that
				 * concatenate it must handle null themselves.
				 */
				public String getImg_middle() {
					return img_middle;
				}

				public void setImg_middle(String img_middle) {
					this.img_middle = img_middle;
				}
			}
		}
	}
}
