// Stand-in for the app's server: script shared by its pages. DietBridge is the app's WebViewBridge.
function bridge(name) {
	var b = window.DietBridge;
	return b ? b[name].apply(b, Array.prototype.slice.call(arguments, 1)) : null;
}
function bridgeJson(name) {
	try { return JSON.parse(bridge.apply(null, arguments) || '{}'); } catch (e) { return {}; }
}
// onclick handler: in the app call the bridge and stay, in a browser follow the link
function app(name) {
	if (!window.DietBridge) return true;
	bridge.apply(null, arguments);
	return false;
}
function esc(s) {
	return String(s == null ? '' : s).replace(/[&<>"']/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; });
}
// recent search words kept by the app: links that search again, each with a delete mark
function recent(boxId, list, href, del) {
	var box = document.getElementById(boxId);
	list.forEach(function (item) {
		var a = document.createElement('a'), x = document.createElement('a');
		a.href = href(item.idx);
		a.textContent = item.idx;
		x.href = '#';
		x.textContent = ' [x]  ';
		x.onclick = function () { del(item.idx); box.removeChild(a); box.removeChild(x); return false; };
		box.appendChild(a);
		box.appendChild(x);
	});
}
function today() {
	var d = new Date(), m = d.getMonth() + 1, day = d.getDate();
	return '' + d.getFullYear() + (m < 10 ? '0' : '') + m + (day < 10 ? '0' : '') + day;
}
// the profile the app keeps (WebViewBridge.setProfileJsonData): an empty value keeps what was saved
function saveProfile(values) {
	var o = {};
	['nick_idx', 'nickname', 'sex', 'byear', 'bmonth', 'bday', 'stature', 'weight', 'goal_weight', 'goal_term', 'goal_term_type',
		'day_target_cal', 'day_exercise_cal', 'active_mass', 'email'].forEach(function (k) { o[k] = values[k] == null ? '' : String(values[k]); });
	bridge('setProfileJsonData', JSON.stringify(o));
}
