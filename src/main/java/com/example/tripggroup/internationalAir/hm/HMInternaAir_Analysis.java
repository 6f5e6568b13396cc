/*
 * Turns a flight-search JSON response into an InternationalModle. It first checks that Code is
 * "0", then reads the lookup tables under Result.P, A, J and R into keyed maps. After that it
 * builds the flight list from Result.F and the fare list from Result.H, visiting both in numeric
 * key order. Each entry's positional arrays become nested model objects. All work happens in the
 * single method internationJson, which keeps no state between calls, and any exception ends
 * parsing with the code "404".
 */
package com.example.tripggroup.internationalAir.hm;

import android.util.Log;

import com.example.tripggroup.internationalAir.modle.AModle;
import com.example.tripggroup.internationalAir.modle.FModle;
import com.example.tripggroup.internationalAir.modle.H1Modle;
import com.example.tripggroup.internationalAir.modle.HH1Modle;
import com.example.tripggroup.internationalAir.modle.HModle;
import com.example.tripggroup.internationalAir.modle.InternationalModle;
import com.example.tripggroup.internationalAir.modle.JModel;
import com.example.tripggroup.internationalAir.modle.PModle;
import com.example.tripggroup.internationalAir.modle.RModle;
import com.example.tripggroup.internationalAir.modle.S1FlightCityModle;
import com.example.tripggroup.internationalAir.modle.S1FlightModle;
import com.example.tripggroup.internationalAir.modle.S1Modle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HMInternaAir_Analysis {


	/**
	 * Fills model fields from positional JSON arrays by looping over each array's indexes and
	 * copying index 0, 1, 2 and so on into fixed fields. A shorter array leaves the later fields
	 * at their defaults, and extra elements are ignored. If Code is missing it reads as the empty
	 * string, fails the "0" check, and the method returns with only that code set.
	 */
	public InternationalModle internationJson(JSONObject jsonobj) {
		InternationalModle internaModle = new InternationalModle();

		try {
			String resultString = jsonobj.optString("Code");

			jsonobj.optString("Message");

			internaModle.setCode(resultString);

			JSONObject Result = jsonobj.optJSONObject("Result");
			if (!resultString.equals("0")) {
				Log.e("查询无结果--", "查询无结果");
				return internaModle;
			}

			// Once Code is "0", Result and its six children P, A, J, R, F and H are all required.
			// A missing one is null, the keys() call below throws, and the catch marks the result
			// "404".
			JSONObject pJsonArray = Result.optJSONObject("P");
			JSONObject aJsonArray = Result.optJSONObject("A");
			JSONObject jJsonArray = Result.optJSONObject("J");
			JSONObject rJsonArray = Result.optJSONObject("R");

			JSONObject fJsonArray = Result.optJSONObject("F");
			JSONObject hJsonArray = Result.optJSONObject("H");

			// ===================Start F==============================

			Iterator<String> keysP = pJsonArray.keys();
			Iterator<String> keysA = aJsonArray.keys();
			Iterator<String> keysJ = jJsonArray.keys();
			Iterator<String> keysR = rJsonArray.keys();
			Iterator<String> keysF = fJsonArray.keys();
			Iterator<String> keysH = hJsonArray.keys();

			// Everything parsed below goes into this new instance, and this is also the instance
			// the catch marks with "404" if parsing fails part way.
			internaModle = new InternationalModle();

			// Each P key maps to an array read by position into nameAir, allNameAir, cityName and
			// cityCode. The PModle is stored under the same key, so a later duplicate key would
			// replace the earlier one.
			while (keysP.hasNext()) {
				String keyP = keysP.next().toString();
				JSONArray arrayKeyP = pJsonArray.optJSONArray(keyP);
				PModle pModle = new PModle();

				for (int i = 0; i < arrayKeyP.length(); i++) {

					if (i == 0) {
						pModle.nameAir = arrayKeyP.optString(0);
					} else if (i == 1) {
						pModle.allNameAir = arrayKeyP.optString(1);

					} else if (i == 2) {
						pModle.cityName = arrayKeyP.optString(2);

					} else if (i == 3) {
						pModle.cityCode = arrayKeyP.optString(3);

					}

				}

				// 把pModle放入Modle
				internaModle.getpHashMap().put(keyP, pModle);

			}

			// Each A key maps to a two-element array whose index 0 goes to carrierAllName and
			// index 1 to carrierName.
			while (keysA.hasNext()) {
				String keyA = keysA.next().toString();
				JSONArray arrayKeyA = aJsonArray.optJSONArray(keyA);

				AModle aModle = new AModle();

				for (int i = 0; i < arrayKeyA.length(); i++) {

					if (i == 0) {
						aModle.carrierAllName = arrayKeyA.optString(i);
					} else if (i == 1) {
						aModle.carrierName = arrayKeyA.optString(i);
					}
				}
				internaModle.getaHashMap().put(keyA, aModle);
			}

			// The J table has the same two-slot layout, filling airFullName from index 0 and
			// airName from index 1.
			while (keysJ.hasNext()) {
				String keyJ = keysJ.next().toString();
				JSONArray arrayKeyJ = jJsonArray.optJSONArray(keyJ);

				JModel jModel = new JModel();
				for (int i = 0; i < arrayKeyJ.length(); i++) {

					if (i == 0) {
						jModel.airFullName = arrayKeyJ.optString(0);

					} else if (i == 1) {
						jModel.airName = arrayKeyJ.optString(1);
					}
				}
				internaModle.getjHashMap().put(keyJ, jModel);
			}

			while (keysR.hasNext()) {
				String keyR = keysR.next().toString();

				RModle rModle = new RModle();

				// These four reads take the B, E, ES and F entries of the R object itself, not of
				// the current key, so every key receives the same values. A missing entry reads as
				// the empty string.
				rModle.cabinB = rJsonArray.optString("B");
				rModle.cabinE = rJsonArray.optString("E");
				rModle.cabinES = rJsonArray.optString("ES");
				rModle.cabinF = rJsonArray.optString("F");

				internaModle.getrHashMap().put(keyR, rModle);

			}

			// =========F 实体类

			List<String> keyListFDuan = new ArrayList<String>();

			// The F keys are copied into a list so they can be reordered before the groups are
			// read.
			while (keysF.hasNext()) {
				keyListFDuan.add(keysF.next().toString());
			}

			// 给 key 排序
			for (int i = 0; i < keyListFDuan.size() - 1; i++) {

				// Bubble sort on the number left after removing "F". For keys F10, F2, F1 the
				// numbers are 10, 2 and 1, and the result is F1, F2, F10, where plain string order
				// would give F1, F10, F2.
				for (int j = keyListFDuan.size() - 1; j > i; j--) {
					String tempS = keyListFDuan.get(j - 1);
					String tempM = keyListFDuan.get(j);

					int nj;
					int nj1;

					String strF = keyListFDuan.get(j - 1).replace("F", "");
					String strF1 = keyListFDuan.get(j).replace("F", "");

					try {
						nj = Integer.parseInt(strF);

					} catch (Exception e) {
						// A key that does not parse counts as 0. Swaps happen only on a strictly
						// greater number, so equal numbers keep their incoming relative order.
						nj = 0;
					}

					try {
						nj1 = Integer.parseInt(strF1);

					} catch (Exception e) {
						nj1 = 0;
					}

					if (nj > nj1) {
						keyListFDuan.set(j - 1, tempM);
						keyListFDuan.set(j, tempS);
					}

				}

			}
			Log.e("循环keyListFDuan ------", keyListFDuan + "");
			// ======================遍历出FJson数据
			for (int i = 0; i < keyListFDuan.size(); i++) {
				String keyF = keyListFDuan.get(i);// 获取Fkey

				// Each F group must be a JSON object; a null here throws at keys() and the result
				// becomes "404".
				JSONObject fObj = fJsonArray.optJSONObject(keyF);

				// ======================遍历出1Json数据
				Iterator<String> keys1 = fObj.keys();
				FModle fModle = new FModle();
				fModle.setfFlag(keyF);

				// 排序
				List<String> keyList1 = new ArrayList<String>();
				while (keys1.hasNext()) {
					keyList1.add(keys1.next().toString());
				}

				// This is plain string order, so keys "2" and "10" end up as "10", "2".
				Collections.sort(keyList1);

				for (int j = 0; j < keyList1.size(); j++) {
					String key1 = keyList1.get(j);

					JSONArray array1 = fObj.optJSONArray(key1);

					S1Modle s1Modle = new S1Modle();

					// ======================遍历出飞机Json数据
					for (int k = 0; k < array1.length(); k++) {

						// Index 0 of each segment array holds the route summary and index 1 holds
						// the list of legs. Any further indexes are read but ignored.
						JSONArray arrayJson = array1.optJSONArray(k);

						// ======================飞机S实体类
						if (k == 0) {
							// Builds the route summary from up to 14 positional fields and tags it
							// with the segment key.
							S1FlightCityModle s1FlightCity = new S1FlightCityModle();
							s1FlightCity.setPlaneFlag(key1);
							for (int p = 0; p < arrayJson.length(); p++) {
								if (p == 0) {
									s1FlightCity.avNumString = arrayJson.optString(p).toString();

								} else if (p == 1) {
									s1FlightCity.flightinformation = arrayJson.optString(p).toString();

								} else if (p == 2) {
									s1FlightCity.depAirCode = arrayJson.optString(p).toString();

								} else if (p == 3) {
									s1FlightCity.depTerminalStr = arrayJson.optString(p).toString();

								} else if (p == 4) {
									s1FlightCity.depDate = arrayJson.optString(p).toString();

								} else if (p == 5) {
									s1FlightCity.depTime = arrayJson.optString(p).toString();

								} else if (p == 6) {
									s1FlightCity.arrAriCode = arrayJson.optString(p).toString();

								} else if (p == 7) {
									s1FlightCity.arrTerminalStr = arrayJson.optString(p).toString();

								} else if (p == 8) {
									s1FlightCity.arrDate = arrayJson.optString(p).toString();

								} else if (p == 9) {
									s1FlightCity.arrTime = arrayJson.optString(p).toString();

								} else if (p == 10) {
									// A stop count of exactly "0" is labelled direct, and anything
									// else is labelled transfer. transferNum keeps the raw text
									// either way.
									if (arrayJson.optString(p).toString().equals("0")) {
										s1FlightCity.transferName = "直达";
										s1FlightCity.transferNum = arrayJson.optString(p).toString();

									} else {
										s1FlightCity.transferName = "中转";
										s1FlightCity.transferNum = arrayJson.optString(p).toString();

									}

								} else if (p == 11) {
									s1FlightCity.timeofFlight = arrayJson.optString(p).toString();

								} else if (p == 12) {
									s1FlightCity.timeStop = arrayJson.optString(p).toString();

								} else if (p == 13) {
									JSONArray transferMsgArray = arrayJson.optJSONArray(p);
									// Only the first transfer entry is used, taking its airport
									// from index 0 and its terminal from index 1. An empty list
									// sets both to empty strings.
									if (transferMsgArray.length() > 0) {
										JSONArray transferMsg = transferMsgArray.optJSONArray(0);
										s1FlightCity.transferAir = transferMsg.optString(0).toString();
										s1FlightCity.transferTerminal = transferMsg.optString(1).toString();

									} else {
										s1FlightCity.transferAir = "";
										s1FlightCity.transferTerminal = "";
									}

								}
							}
							s1Modle.s1FlightCityModle = s1FlightCity;

						} else if (k == 1) {
							// ======================航班
							// Json数据
							JSONArray flightJsonArray = array1.optJSONArray(k);
							// Each element is one leg, read by position into an S1FlightModle and
							// appended in the order the array gives.
							for (int z = 0; z < flightJsonArray.length(); z++) {

								// ======================遍历出每条航班Json数据
								JSONArray flightArray = flightJsonArray.optJSONArray(z);

								S1FlightModle s1FlightModle = new S1FlightModle();

								for (int p = 0; p < flightArray.length(); p++) {
									if (p == 0) {

										s1FlightModle.airline = flightArray.optString(p).toString();

									} else if (p == 1) {
										s1FlightModle.flightNumString = flightArray.optString(p).toString();

									} else if (p == 2) {
										s1FlightModle.depAirCode = flightArray.optString(p).toString();

									} else if (p == 3) {
										s1FlightModle.arrAirCode = flightArray.optString(p).toString();

									} else if (p == 4) {
										s1FlightModle.depDate = flightArray.optString(p).toString();

									} else if (p == 5) {
										s1FlightModle.depTime = flightArray.optString(p).toString();

									} else if (p == 6) {
										s1FlightModle.arrDate = flightArray.optString(p).toString();

									} else if (p == 7) {
										s1FlightModle.arrTime = flightArray.optString(p).toString();

									} else if (p == 8) {
										s1FlightModle.timeofFlight = flightArray.optString(p).toString();

									} else if (p == 9) {
										s1FlightModle.planeType = flightArray.optString(p).toString();

									} else if (p == 10) {
										JSONArray stopMsgArray = flightArray.optJSONArray(p);
										// A non-empty stop array is read as number, airport and
										// time. An empty one clears all three so later code sees
										// empty strings rather than defaults.
										if (stopMsgArray.length() > 0) {
											s1FlightModle.stopNum = stopMsgArray.optString(0).toString();
											s1FlightModle.stopAir = stopMsgArray.optString(1).toString();
											s1FlightModle.stopTime = stopMsgArray.optString(2).toString();

										} else {
											s1FlightModle.stopNum = "";
											s1FlightModle.stopAir = "";
											s1FlightModle.stopTime = "";
										}

									} else if (p == 11) {
										s1FlightModle.depTerminal = flightArray.optString(p).toString();

									} else if (p == 12) {
										s1FlightModle.arrTerminal = flightArray.optString(p).toString();

									} else if (p == 13) {
										s1FlightModle.mealsStr = flightArray.optString(p).toString();

									} else if (p == 14) {
										s1FlightModle.mileage = flightArray.optString(p).toString();

									} else if (p == 15) {
										s1FlightModle.positionlist = flightArray.optString(p).toString();

									} else if (p == 16) {
										s1FlightModle.flyWeekString = flightArray.optString(p).toString();

									} else if (p == 17) {
										s1FlightModle.entertainment = flightArray.optString(p).toString();

									} else if (p == 18) {
										s1FlightModle.eticket = flightArray.optString(p).toString();

									} else if (p == 19) {
										s1FlightModle.sharedflightNum = flightArray.optString(p).toString();

									}

								}
								s1Modle.s1FlightModlesList.add(s1FlightModle);

							}
						}
					}
					// One S1Modle is appended per segment key, in the sorted key order, under the
					// current FModle.
					fModle.s1ModlesList.add(s1Modle);
				}
				// FModle objects are appended in the numeric order worked out above, so
				// getFmodleList matches the sorted F keys.
				internaModle.getFmodleList().add(fModle);
			}

			// ===================ENd F==============================

			// ===================Start H==============================

			List<String> keyListHDuan = new ArrayList<String>();

			while (keysH.hasNext()) {
				keyListHDuan.add(keysH.next().toString());
			}

			// 给 key 排序
			for (int i = 0; i < keyListHDuan.size() - 1; i++) {

				for (int j = keyListHDuan.size() - 1; j > i; j--) {
					String tempS = keyListHDuan.get(j - 1);
					String tempM = keyListHDuan.get(j);

					int nj;
					int nj1;

					// H keys also have only "F" removed before parsing. A key such as "H2"
					// therefore fails to parse and counts as 0, and if every key is like that no
					// swap happens and the incoming order is kept.
					String strF = keyListHDuan.get(j - 1).replace("F", "");
					String strF1 = keyListHDuan.get(j).replace("F", "");

					try {
						nj = Integer.parseInt(strF);

					} catch (Exception e) {
						nj = 0;
					}

					try {
						nj1 = Integer.parseInt(strF1);

					} catch (Exception e) {
						nj1 = 0;
					}

					if (nj > nj1) {
						keyListHDuan.set(j - 1, tempM);
						keyListHDuan.set(j, tempS);
					}

				}

			}
			Log.e("循环keyListHDuan ------", keyListHDuan + "");
			// ======================遍历出HJson数据
			for (int i = 0; i < keyListHDuan.size(); i++) {
				String keyF = keyListHDuan.get(i);// 获取Hkey

				// Each H group is an object of fare entries, and each entry is itself an object
				// whose keys are read one by one.
				JSONObject fObj = hJsonArray.optJSONObject(keyF);

				// ======================遍历出1Json数据
				Iterator<String> keys1 = fObj.keys();
				HModle fModle = new HModle();
				fModle.sethFlag(keyF);

				while (keys1.hasNext()) {
					String key1 = keys1.next().toString();

					JSONObject fObj1 = fObj.optJSONObject(key1);
					Iterator<String> keys2 = fObj1.keys();
					// The fare pieces share one H1Modle variable across the inner keys. BaseFare
					// and TotalFare write into whichever H1Modle the last non-fare key created, so
					// they must come after such a key in iteration order. Before that point the
					// variable is null and the write throws, which ends parsing with "404".
					H1Modle s1Modle = null;
					while (keys2.hasNext()) {
						String key2 = keys2.next().toString();
						JSONArray array2 = fObj1.optJSONArray(key2);

						// Index 0 of BaseFare and TotalFare is the amount and every later index is
						// written to the currency field, so the last element wins.
						if (key2.equals("BaseFare")) {

							for (int j = 0; j < array2.length(); j++) {
								if (j == 0) {
									// 价格
									s1Modle.base_price = array2.optString(j).toString();
								} else {
									// 币种
									s1Modle.base_money_type = array2.optString(j).toString();
								}
							}

						} else if (key2.equals("TotalFare")) {

							for (int j = 0; j < array2.length(); j++) {
								if (j == 0) {
									// 价格
									s1Modle.total_price = array2.optString(j).toString();
								} else {
									// 币种
									s1Modle.total_money_type = array2.optString(j).toString();
								}
							}
						} else {

							// Any key other than the two fare keys starts a new H1Modle and fills
							// it from up to 15 positional values.
							s1Modle = new H1Modle();

							// ======================遍历出飞机Json数据
							for (int k = 0; k < array2.length(); k++) {

								// // 票面价
								if (k == 0) {
									s1Modle.facePrice = array2.optString(k).toString();
								}
								// // 航空公司
								else if (k == 1) {
									s1Modle.planecompany = array2.optString(k).toString();
								}
								// // 起飞机场
								else if (k == 2) {
									s1Modle.depAirString = array2.optString(k).toString();
								}
								// // 降落机场
								else if (k == 3) {
									s1Modle.arrAirString = array2.optString(k).toString();
								}
								// // 舱位代码
								else if (k == 4) {
									s1Modle.cabinCode = array2.optString(k).toString();
								}
								// // 舱位类型
								else if (k == 5) {
									s1Modle.cabinType = array2.optString(k).toString();
								}
								// // 签字
								else if (k == 6) {
									s1Modle.signString = array2.optString(k).toString();
								}
								// // 出票公司
								else if (k == 7) {
									s1Modle.pricesources = array2.optString(k).toString();
								}
								// // 运价基础
								else if (k == 8) {
									s1Modle.freightbase = array2.optString(k).toString();
								}
								// // 货币类型
								else if (k == 9) {
									s1Modle.currencytype = array2.optString(k).toString();
								}
								// // 乘机人人数
								else if (k == 10) {
									s1Modle.passengersNum = array2.optString(k).toString();
								}
								// // jiage feiyong
								else if (k == 11) {

									// Index 11 is an object of fee entries keyed by fee code, each
									// holding a price and a currency. Every entry becomes an
									// HH1Modle stored under its code.
									JSONObject priceObj = array2.optJSONObject(k);
									Iterator<String> pricekeys = priceObj.keys();

									while (pricekeys.hasNext()) {
										String priceKey = pricekeys.next().toString();

										JSONArray pObjArray = priceObj.optJSONArray(priceKey);

										HH1Modle hH1Modle = new HH1Modle();

										for (int p = 0; p < pObjArray.length(); p++) {

											if (p == 0) {
												hH1Modle.priceString = pObjArray.optString(p).toString();

												// This removes ".00" to test for a numeric price,
												// for example "1200.00" becomes "1200". The stored
												// priceString keeps the original text.
												String strH = hH1Modle.priceString.replace(".00", "");

												// 价格不是数字时抛出异常，整个解析返回 404
												Double.parseDouble(strH);

											} else {
												hH1Modle.currencyType = pObjArray.optString(p).toString();
											}

										}
										// An "XT" entry must be present in the fee object, or the
										// lookup throws and parsing ends with "404". taxation is
										// recomputed for every fee entry, so it always ends up as
										// the XT price, for example "350.00" becomes "350".
										String xtPrice = priceObj.optJSONArray("XT").optString(0).toString()
												.replace(".00", "");

										s1Modle.taxation = "" + xtPrice;

										s1Modle.hh1hashMap.put(priceKey, hH1Modle);

									}

								}
								// // 航空公司
								else if (k == 12) {
									s1Modle.maincarrier = array2.optString(k).toString();
								}
								// // 票类
								else if (k == 13) {
									s1Modle.ticket = array2.optString(k).toString();
								}
								// // 行李
								else if (k == 14) {
									s1Modle.otherString = array2.optString(k).toString();
								}

							}
						}
					}
					// One H1Modle is added per fare entry, namely the one current after its last
					// inner key.
					fModle.h1listH1Modles.add(s1Modle);
				}

				// HModle objects are appended in the sorted H key order, parallel to the way F
				// groups fill getFmodleList.
				internaModle.gethModlelist().add(fModle);
			}

			return internaModle;
		} catch (Exception e) {
			e.printStackTrace();

			// Maps and lists filled before the failure stay on the returned model, so callers
			// should check for "404" before trusting them.
			internaModle.setCode("404");

		}

		// Reached only after an exception, since the success path returns inside the try block.
		return internaModle;
	}

}
